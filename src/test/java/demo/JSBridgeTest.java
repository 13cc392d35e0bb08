/*
 * Drives JSBridge's static entry points the way script reaches them, against an activity launched
 * from the manifest. It checks splash colours, text, visibility and tip rotation, save-data round
 * trips, guarded background scripts, reward-video answers and analytics events. Answers to script
 * are caught by a static mock of ExportJavaFunction that is opened for each test. ConchJNI and
 * MobclickAgent are mocked only inside the tests that check them. Many results are asserted only
 * after the main looper is idled, because they arrive through posted work.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Script calls made on JSBridge as the engine makes them, with the app started from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * Activity launched fresh for each test; JSBridge and the reward callbacks act on it.
     */
    private MainActivity activity;
    /**
     * Catches every answer sent back to script; it must be closed after each test.
     */
    private MockedStatic<ExportJavaFunction> script;

    @Before
    public void setUp() throws Exception {
        // Launching first points JSBridge's and MainActivity's static fields at this test's
        // activity and splash before any bridge call.
        activity = (MainActivity) AppStartTest.launch().get();
        script = Mockito.mockStatic(ExportJavaFunction.class);
    }

    @After
    public void tearDown() {
        // A static mock is bound to its thread and stays active until closed, and a second
        // mockStatic on the same class would then fail.
        script.close();
        // isAds is static and outlives the test, so the value set by the ads test is undone here.
        JSBridge.isAds = false;
    }

    /**
     * Runs every task on the main looper that is due now; tip changes posted with a delay stay
     * pending.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void splashFollowsScript() {
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#0000FF");
        JSBridge.setTips(new JSONArray().put("tip"));
        // 42.9 must show as "42%", so the fraction is dropped, not rounded.
        JSBridge.loading(42.9);
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(Color.RED, splash.mPercentView.getCurrentTextColor());
        assertEquals(Color.RED, splash.mTipView.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
        assertEquals("tip", splash.mTipView.getText().toString());
        assertEquals("42%", splash.mPercentView.getText().toString());
        assertEquals(View.INVISIBLE, splash.mPercentView.getVisibility());
        assertEquals(View.INVISIBLE, splash.mTipView.getVisibility());

        // Visibility is restored before the splash is dismissed, and both results are read after a
        // single idle.
        JSBridge.showTextInfo(true);
        JSBridge.hideSplash();
        idle();
        assertEquals(View.VISIBLE, splash.mPercentView.getVisibility());
        assertEquals(View.VISIBLE, splash.mTipView.getVisibility());
        assertFalse(splash.isShowing());
    }

    @Test
    public void tipsTakeTurnsAsTimePasses() {
        // setTips shows "one" at once and moves the index to 1. Each interval, the posted runnable
        // shows the tip at the index and steps it modulo 2, so the text reads one, two, one.
        JSBridge.setTips(new JSONArray().put("one").put("two"));
        idle();
        assertEquals("one", MainActivity.mSplashDialog.mTipView.getText().toString());
        // Advancing the clock by exactly one interval runs the runnable that was posted with that
        // delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL));
        assertEquals("two", MainActivity.mSplashDialog.mTipView.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_INTERVAL));
        assertEquals("one", MainActivity.mSplashDialog.mTipView.getText().toString());
    }

    @Test
    public void savedDataComesBack() {
        // Before anything is saved, the answer carries an empty string.
        JSBridge.getSaveData();
        idle();
        script.verify(() -> ExportJavaFunction.CallBackToJS(JSBridge.class, "getSaveData", ""));
        // Two saves and then one read: only "second" comes back, so each save replaces the last.
        JSBridge.saveData("first");
        JSBridge.saveData("second");
        JSBridge.getSaveData();
        idle();
        script.verify(() -> ExportJavaFunction.CallBackToJS(JSBridge.class, "getSaveData", "second"));
    }

    @Test
    public void backgroundHooksRunGuardedScript() {
        // Scoped to this test so that ConchJNI calls made elsewhere are not captured.
        try (MockedStatic<ConchJNI> conch = Mockito.mockStatic(ConchJNI.class)) {
            JSBridge.bdAPP_EnterBackground();
            JSBridge.bdAPP_EnterForeground();
            // Each hook runs script that first checks the function exists on window, so a page
            // without that handler does not throw.
            conch.verify(() -> ConchJNI.RunJS("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()"));
            conch.verify(() -> ConchJNI.RunJS("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()"));
        }
    }

    @Test
    public void adVideoWithoutAdsAnswersAtOnce() {
        // With isAds false, the answer is made synchronously, with no idle needed.
        JSBridge.showAdVideo();
        script.verify(() -> ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", "{\"success\":1}"));
    }

    @Test
    public void adVideoWithAdsAnswersThroughTheHandler() {
        JSBridge.isAds = true;
        JSBridge.showAdVideo();
        // With isAds true, nothing reaches script until the looper runs, which shows the answer
        // goes through a posted task.
        script.verifyNoInteractions();
        idle();
        script.verify(() -> ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", "{\"success\":1}"));
        assertNotNull(activity.rewardListener);

        // A new callback on the same activity reaches the listener that showAdVideo left there,
        // and a skip answers with success 0.
        new RewardVideoCallback(activity).onVideoShowSkip();
        script.verify(() -> ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", "{\"success\":0}"));
    }

    @Test
    public void rewardVideoShowAndRewardReachListenerAndUmeng() {
        try (MockedStatic<MobclickAgent> umeng = Mockito.mockStatic(MobclickAgent.class)) {
            MainActivity.AdResultListener listener = Mockito.mock(MainActivity.AdResultListener.class);
            activity.rewardListener = listener;
            RewardVideoCallback callback = new RewardVideoCallback(activity);
            // isVideoLoad is set before each event to show that both show and reward clear it.
            activity.isVideoLoad = true;
            callback.onVideoShow();
            assertFalse(activity.isVideoLoad);
            umeng.verify(() -> MobclickAgent.onEvent(activity, "reward_view_show"));
            activity.isVideoLoad = true;
            callback.onVideoReward();
            assertFalse(activity.isVideoLoad);
            Mockito.verify(listener).OnSuccess();
            umeng.verify(() -> MobclickAgent.onEvent(activity, "reward_view_success"));
        }
    }

    @Test
    public void rewardVideoFailuresAndSkip() {
        MainActivity.AdResultListener listener = Mockito.mock(MainActivity.AdResultListener.class);
        activity.rewardListener = listener;
        RewardVideoCallback callback = new RewardVideoCallback(activity);
        // Each row holds the event (skip, or a failure message), the text expected at the listener
        // and the expected toast; only for skip do the last two differ.
        String[][] cases = {
            {"skip", "跳过广告", "完整看完视频才能获得奖励"},
            {"uninitialized verification", "广告视频播放失败，请稍后再试", "广告视频播放失败，请稍后再试"},
            {"version not support", "版本不支持广告", "版本不支持广告"},
        };
        for (String[] c : cases) {
            activity.isVideoLoad = true;
            if ("skip".equals(c[0]))
                callback.onVideoShowSkip();
            else
                callback.onVideoShowFail(c[0]);
            assertFalse(activity.isVideoLoad);
            Mockito.verify(listener).OnFail(c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // An unlisted message and null must also clear isVideoLoad, yet must not reach the
        // listener, as verifyNoMoreInteractions enforces.
        activity.isVideoLoad = true;
        callback.onVideoShowFail("other");
        callback.onVideoShowFail(null);
        assertFalse(activity.isVideoLoad);
        activity.isVideoLoad = true;
        // Close and click leave isVideoLoad true and make no listener call.
        callback.onVideoClose(true);
        callback.onVideoClick();
        assertEquals(true, activity.isVideoLoad);
        Mockito.verifyNoMoreInteractions(listener);
    }

    @Test
    public void statSendsEventWithFlattenedQuery() {
        try (MockedStatic<MobclickAgent> umeng = Mockito.mockStatic(MobclickAgent.class)) {
            // Query values are turned into strings: the number 3 becomes "3", and the nested
            // object becomes its JSON text.
            JSBridge.stat("{\"id\":\"level_end\",\"query\":{\"lv\":3,\"box\":{\"a\":1}}}");
            Map<String, String> query = new HashMap<String, String>();
            query.put("lv", "3");
            query.put("box", "{\"a\":1}");
            // The map argument is matched by equals, so its key order does not matter.
            umeng.verify(() -> MobclickAgent.onEvent(activity, "level_end", query));
        }
    }

    @Test
    public void statWithoutQueryOrBadJson() {
        try (MockedStatic<MobclickAgent> umeng = Mockito.mockStatic(MobclickAgent.class)) {
            // Without a query, the two-argument onEvent is expected.
            JSBridge.stat("{\"id\":\"start\"}");
            umeng.verify(() -> MobclickAgent.onEvent(activity, "start"));
            // Text that does not parse, and JSON with no id, must send no event.
            JSBridge.stat("not json");
            JSBridge.stat("{\"query\":{}}");
            umeng.verifyNoMoreInteractions();
        }
    }
}
