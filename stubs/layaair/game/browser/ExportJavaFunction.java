/*
 * Stand-in for the LayaAir engine's answer path to script: logs the answer it would hand on.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.d("ExportJavaFunction", cls.getSimpleName() + "." + method + " " + value);
    }
}
