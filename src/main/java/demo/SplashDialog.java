/*
 * Full-screen splash without a title, shown while the game loads. Its views are made in code: a
 * background, the loading percent as "N%" and the current tip. The tips are shown one at a time,
 * the next every few seconds while the splash is up. JSBridge changes all of it from script.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashDialog extends Dialog {
    static final int TIP_INTERVAL = 3000;
    LinearLayout mLayout;
    TextView mPercentView;
    TextView mTipView;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            mTipView.setText(mTips[mTipIndex]);
            mTipIndex = (mTipIndex + 1) % mTips.length;
            if (isShowing())
                mHandler.postDelayed(this, TIP_INTERVAL);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mPercentView = new TextView(context);
        mTipView = new TextView(context);
        mLayout.addView(mPercentView);
        mLayout.addView(mTipView);
        setBackgroundColor(Color.BLACK);
        setFontColor(Color.WHITE);
        setPercent(0);
        setContentView(mLayout);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mPercentView.setTextColor(color);
        mTipView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        mHandler.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        if (tips.length > 0)
            mNextTip.run();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mPercentView.setVisibility(visibility);
        mTipView.setVisibility(visibility);
    }
}
