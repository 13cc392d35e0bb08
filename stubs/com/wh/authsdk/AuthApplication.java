/*
 * Stand-in for the auth SDK, a sign-in service that is not rebuilt here: attach only logs.
 */
package com.wh.authsdk;

import android.app.Application;
import android.util.Log;

public class AuthApplication {
    public static void attach(Application application) {
        Log.d("AuthApplication", "attach " + application.getClass().getName());
    }
}
