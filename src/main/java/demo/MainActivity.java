/*
 * Hosts the LayaAir game. onCreate removes the title bar, goes fullscreen, registers with
 * JSBridge, shows the splash and builds the engine, whose view becomes the content. Lifecycle
 * callbacks reach the engine only after initEngine sets isLoad. The update path reads config.ini
 * and checks connectivity. It then either runs an APK update check or offers a network-settings
 * dialog, and returning from settings with AR_CHECK_UPDATE runs the check again. Reward-video
 * requests from script arrive through showRewardVideo, which keeps the listener in rewardListener.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.zenbevio.iu.v;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity
{
    /**
     * Holds the listener of the latest reward request; RewardVideoCallback reports to it, so it
     * must be set before any ad callback fires.
     */
    public AdResultListener rewardListener;

    public interface AdResultListener {
        public void OnSuccess();
        public void OnFail(String msg);
    }
    /**
     * Stores the listener, then calls its OnSuccess at once on the calling thread.
     */
    public void showRewardVideo (AdResultListener listener){
        rewardListener = listener;
        rewardListener.OnSuccess();
    }

    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Static so that JSBridge's posted runnables can reach it; onCreate replaces it each time it
     * runs.
     */
    public static SplashDialog mSplashDialog;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    boolean isLoad = false;
    boolean isExit = false;
    private static long mTime2;
    boolean isVideoLoad = false;

    protected void onCreate(Bundle savedInstanceState) {
        v.r(this);
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, which runs later in initEngine, or
        // Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //添加启动窗口
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        initEngine();

    }
    public void initEngine()
    {
        // The proxy is attached before game_plugin_init so the engine already has it during
        // startup.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        // 屏幕方向标志
        int flag = 3;

        mPlugin.game_plugin_init(flag);//初始化

        setContentView(mPlugin.game_plugin_get_view());
        // isLoad is set last, so onPause, onResume and onDestroy forward to the engine only once
        // it exists and its view is installed.
        isLoad = true;
    }
    /**
     * 网络连接判断
     */
    public boolean isOpenNetwork(Context context) {
        // When network checking is off in the config, the method reports connected without asking
        // the system.
        if(!config.GetInstance().m_bCheckNetwork)
            return true;

        boolean bIsOpen = true;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or one reported as unavailable, counts as offline; otherwise the
        // result follows isConnected.
        if (connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isAvailable())
        {
            bIsOpen = false;
            return bIsOpen;
        }
        if (!connManager.getActiveNetworkInfo().isConnected())
        {
            bIsOpen = false;
        }
        return bIsOpen;
    }

    /*网络设置*/
    public void settingNetwork(final Context context, final int requestCode){
        // Yes opens the wireless settings for a result under the given request code. No cancels
        // the dialog and finishes the activity. Touching outside does not dismiss it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try
                {
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string. Above 10 the settings action
                    // is used, while older levels name the settings component directly. Any
                    // exception from starting it is only printed, and the user stays on the game
                    // screen.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    }
                    else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 检测升级版本
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback)
    {
        if(isOpenNetwork(context))
        {
            // Any value other than "0" (the default when the key is absent) hands the check to
            // AutoUpdateAPK, which reports back through callback; "0" reports 1 at once.
            String autoUpdate = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
            if(!"0".equals(autoUpdate))
            {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer result) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(result);
                    }
                });
            }else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }else {
            // When offline, callback is not called, and the flow resumes in onActivityResult after
            // the settings screen returns.
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }
    public void checkApkUpdate(final Context context)
    {
        // Loads config.ini from the APK's assets through the class loader first, because
        // isOpenNetwork and the update flag both read that config.
        InputStream is = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer result) {
                // A result of 1 means continue and builds the engine again; any other value
                // finishes the activity.
                if(result == 1)
                {
                    initEngine();
                }else {
                    finish();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted. Coming back from settings reruns the whole check, so the
        // user moves between dialog and settings until the network is up or they pick No.
        if (requestCode == AR_CHECK_UPDATE)
        {
            checkApkUpdate(this);
        }
    }
    protected void onPause() {
        super.onPause();
        if(isLoad)
            mPlugin.game_plugin_onPause();
    }
    protected void onResume() {
        super.onResume();
        if(isLoad)
            mPlugin.game_plugin_onResume();
    }
    protected void onDestroy() {
        super.onDestroy();
        if(isLoad)
            mPlugin.game_plugin_onDestory();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
