/*
 * Stand-in for the MetaAd ad SDK, which is not rebuilt here: init reports "success".
 */
package com.meta.android.mpg.cm;

import android.app.Application;

import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAd {
    public static void init(Application application, String appId, InitCallback callback) {
        callback.onInitialized("success");
    }
}
