/*
 * Stand-in for an obfuscated library that can't be had: r only logs the activity it is given.
 */
package com.zenbevio.iu;

import android.app.Activity;
import android.util.Log;

public class v {
    public static void r(Activity activity) {
        Log.d("v", "r " + activity.getClass().getName());
    }
}
