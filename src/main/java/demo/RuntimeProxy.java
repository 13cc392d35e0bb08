/*
 * Answers the engine's questions about its host activity. The engine asks for "CacheDir" while it
 * starts and gets the activity's cache directory; any other key gets null.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object laya_get_value(String key) {
        if ("CacheDir".equals(key))
            return mActivity.getCacheDir().getAbsolutePath();
        return null;
    }
}
