/*
 * Stand-in for the LayaAir engine's APK update check, whose update server isn't here: it reports
 * 1 (nothing newer, go on).
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
