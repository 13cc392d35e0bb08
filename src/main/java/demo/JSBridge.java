/*
 * Static bridge that the LayaAir script side calls into. Most calls post their work to a
 * main-thread handler, so splash-dialog and preference changes run on the UI thread. Results go
 * back to script through ExportJavaFunction.CallBackToJS, keyed by the method name. Every UI and
 * storage method uses mMainActivity, so MainActivity must store itself there before script calls
 * arrive. The lifecycle hooks run script behind a window check, and stat forwards analytics events
 * to Umeng.
 */
package demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Set by MainActivity.onCreate and null until then, so any posted runnable that runs before
     * that point would dereference null.
     */
    public static MainActivity mMainActivity;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * script engine calls from.
     */
    static public Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to false, and in that case showAdVideo reports success at once without showing
     * anything.
     */
    public static boolean isAds;
    static public void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
    static public  void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything else, which is not caught here.
                mMainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }
    static public  void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // Copies the JSON array into a String array; a JSONException only prints its
                    // stack trace and leaves the splash tips unchanged.
                    String tipS[] = new String[tips.length()];
                    for (int i=0; i<tips.length(); ++i)
                        tipS[i] = tips.getString(i);
                    mMainActivity.mSplashDialog.setTips(tipS);
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
    static public  void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }
    static public  void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 42.9 is shown as 42.
                mMainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }
    static public  void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }

    //保持数据，下次开启启动会传入
    static public void saveData(final String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The single "data" key is overwritten on every save.
                SharedPreferences settings = mMainActivity.getSharedPreferences("game_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("data", data);
                // commit writes synchronously on the UI thread, and its boolean result is ignored.
                editor.commit();
            }
        });
    }
    //读取数据
    static public void getSaveData() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences settings = mMainActivity.getSharedPreferences("game_data", Context.MODE_PRIVATE);
                // Returns an empty string when nothing has been saved, so the script must treat ""
                // as no data.
                String data = settings.getString("data", "");
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getSaveData", data);
            }
        });
    }

    static public void bdAPP_EnterBackground() {
        // The window check avoids a script error when the page defines no such function, for
        // example before the game script has loaded.
        ConchJNI.RunJS("if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()");
    }

    static public void bdAPP_EnterForeground() {
        ConchJNI.RunJS("if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()");
    }
    static public void showAdVideo() {
    	if(!isAds) {

    		// With ads off, the callback gets {"success":1} directly and synchronously on the
    		// caller's thread, not through the handler.
    		JSONObject rs = new JSONObject();
    		try {
                rs.put("success", 1);
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		ExportJavaFunction.CallBackToJS(JSBridge.class,"showAdVideo",rs.toString());
    		return;
    	}
    	
    	
    	//视频广告
    	Log.d("视频广告", "showAdVideo");
    	
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            	// Both listener branches answer the same "showAdVideo" callback, with success 1 on
            	// success or 0 on failure.
            	mMainActivity.showRewardVideo(new MainActivity.AdResultListener() {
                    @Override
                    public void OnFail(String msg) {
                    	 JSONObject rs = new JSONObject();
                     	try {
                             rs.put("success", 0);
                 		} catch (JSONException e) {
                 			e.printStackTrace();
                 		}
                     	ExportJavaFunction.CallBackToJS(JSBridge.class,"showAdVideo",rs.toString());
                     	
                    }
                    @Override
                    public void OnSuccess() {
                    	JSONObject rs = new JSONObject();
                    	try {
                            rs.put("success", 1);
                		} catch (JSONException e) {
                			e.printStackTrace();
                		}
                    	ExportJavaFunction.CallBackToJS(JSBridge.class,"showAdVideo",rs.toString());
                    }
                });
            }
        });
	}
	static public void jsError(final String err){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {				
			}
		});		
	}
	
	 /**
	  * Expects a JSON string with an "id" event name and an optional "query" object. For example,
	  * {"id":"level_end","query":{"lv":3}} sends the event level_end with the map {lv="3"}.
	  * Malformed JSON or a missing id only prints a stack trace.
	  */
	 static public void stat(String json) {
			try {
				JSONObject event = new JSONObject(json);
				if(event.has("query")) {
					JSONObject query = event.getJSONObject("query");
					MobclickAgent.onEvent(mMainActivity,event.getString("id"), parseJsonMap(query));
				}  else {
					MobclickAgent.onEvent(mMainActivity,event.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
	 }
	 
	 /**
	  * Flattens one level of the object into string pairs; getString turns nested values into
	  * their JSON text.
	  */
	 private static Map<String, String> parseJsonMap(JSONObject json) throws JSONException {
			Map<String,String> map = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (true){
				if (!keys.hasNext()) {	
					return map;
				}
				
				String key = keys.next();
				map.put(key, json.getString(key));					
			}								
	}
}
