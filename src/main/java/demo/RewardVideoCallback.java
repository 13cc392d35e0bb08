/*
 * Receives MetaAd reward-video events for a MainActivity. Show, skip, failure and reward events
 * clear the activity's isVideoLoad flag. Skip, known failures and reward are passed to the
 * activity's current rewardListener, with toasts for the user. Umeng records events when a video
 * is shown and when it is rewarded. rewardListener must be set before the ad plays.
 */
package demo;

import android.util.Log;
import android.widget.Toast;

import com.meta.android.mpg.cm.api.VideoAdCallback;
import com.umeng.analytics.MobclickAgent;

class RewardVideoCallback implements VideoAdCallback {
    final MainActivity activity;
    RewardVideoCallback( MainActivity activity){this.activity=activity;}

        /**
         * 视频开始播放时调用
         */
        @Override
        public void onVideoShow() {
            activity.isVideoLoad = false;

            try{
                // Analytics errors are caught, so a failed report cannot stop the event handling.
                MobclickAgent.onEvent(activity,"reward_view_show");
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * 跳过视频播放
         */
        @Override
        public void onVideoShowSkip() {
            activity.isVideoLoad = false;
            // The toast tells the user that only a fully watched video earns the reward, and the
            // listener then gets a failure.
            Toast.makeText(activity, "完整看完视频才能获得奖励", Toast.LENGTH_LONG).show();
            activity.rewardListener.OnFail("跳过广告");
            Log.d("MetaAd", "跳过广告");
        }

        /**
         * 视频播放失败
         */
        @Override
        public void onVideoShowFail(String message) {
            activity.isVideoLoad = false;
            // Only the two known failure strings notify the listener; for null or any other
            // message, no reply is sent.
            if (message != null) {
                if ("uninitialized verification".equals(message)) {
                    Toast.makeText(activity, "广告视频播放失败，请稍后再试", Toast.LENGTH_LONG).show();
                    activity.rewardListener.OnFail("广告视频播放失败，请稍后再试");
                } else if ("version not support".equals(message)) {
                    Toast.makeText(activity, "版本不支持广告", Toast.LENGTH_LONG).show();
                    activity.rewardListener.OnFail("版本不支持广告");                 }

            }
        }

        /**
         * 视频播放完成后回调
         */
        @Override
        public void onVideoReward() {
            activity.isVideoLoad = false;
            // The listener hears of success before the analytics event is sent, so a failing
            // report cannot hold back the reward.
            activity.rewardListener.OnSuccess();
            try{
                MobclickAgent.onEvent(activity,"reward_view_success");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * 视频被关闭
         */
        @Override
        public void onVideoClose(boolean success) {
        }

        //视频被点击时调用
        @Override
        public void onVideoClick() {
        }

}
