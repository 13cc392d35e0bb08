/*
 * Sets up process-wide services when the app starts. The auth SDK is attached before the base
 * Application.onCreate runs. Umeng analytics is then configured with its logging switched off.
 * Last, the MetaAd SDK is initialized asynchronously, and its result string goes only to the debug
 * log.
 */
package obtavia;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.InitCallback;
import com.umeng.commonsdk.UMConfigure;
import com.wh.authsdk.AuthApplication;

public class MyApplication extends Application {
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	
    @Override
    public void onCreate() {
        AuthApplication.attach(this);
        super.onCreate();        
        // Umeng gets the app key, the channel "233" and the phone device type.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "233", UMConfigure.DEVICE_TYPE_PHONE, "");
        // 调用setLogEnabled设置为false，关闭日志
        UMConfigure.setLogEnabled(false);
        //初始化MetaAd广告SDK
        MetaAd.init(this, "YOUR_METAAD_APPID", new InitCallback() {

            @Override
            public void onInitialized(String result) {
                Log.d("MetaAd", result);
                if(!"success".equals(result)){
                    "verification failed".equals(result);
                }
            }
        });
    }
}
