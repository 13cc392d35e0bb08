/*
 * Checks a full cold start under Robolectric. The manifest's Application is created first, and its
 * startup effects are read back from the log and from UMConfigure. The launcher activity, found by
 * parsing the manifest, is then built and set up. The test expects a title-less full-screen
 * window, the splash showing, the engine's view as the content root, and the engine's start log
 * carrying the cache directory and game URL. Finally it drives pause, resume and destroy and
 * expects each to reach the engine once, in that order.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.commonsdk.UMConfigure;

import java.nio.file.Paths;

import obtavia.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.manifest.ActivityData;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.IntentFilterData;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does: the Application from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Joins every message logged under the tag, each followed by a newline, so one logged line
     * compares equal to "text\n".
     */
    static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            text.append(item.msg).append('\n');
        return text.toString();
    }

    /** Builds and starts the activity that the manifest names for MAIN and LAUNCHER. */
    static ActivityController<? extends Activity> launch() throws Exception {
        // The path is relative, so the test must run with the module directory as its working
        // directory; the two nulls pass no resource or asset directory.
        AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
        // The first activity with a filter holding both MAIN and LAUNCHER wins; setup() takes it
        // through create, start, post-create, resume and visible.
        for (ActivityData activity : manifest.getActivityDatas().values())
            for (IntentFilterData filter : activity.getIntentFilters())
                if (filter.getActions().contains(Intent.ACTION_MAIN) && filter.getCategories().contains(Intent.CATEGORY_LAUNCHER))
                    return Robolectric.buildActivity(Class.forName(activity.getName()).asSubclass(Activity.class)).setup();
        // Reached only when no activity in the manifest declares that action and category pair.
        throw new AssertionError("no launcher activity");
    }

    @Test
    public void appStartsAndShowsTheGame() throws Exception {
        // Robolectric creates the manifest's Application before the test body runs, so its startup
        // log lines are already present.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals("attach obtavia.MyApplication\n", logged("AuthApplication"));
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("success\n", logged("MetaAd"));

        ActivityController<? extends Activity> controller = launch();
        MainActivity activity = (MainActivity) controller.get();
        // Exactly one line under this tag, naming MainActivity, is expected from the launch.
        assertEquals("r demo.MainActivity\n", logged("v"));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // The class must be exactly View, the type the engine hands back from
        // game_plugin_get_view, so a wrapper or subclass here fails.
        assertEquals(View.class, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass());
        // The engine logs what its runtime proxy returns for CacheDir during init, which ties
        // RuntimeProxy to this activity's cache directory.
        assertTrue(logged("GameEngine").contains("CacheDir=" + activity.getCacheDir().getAbsolutePath()));
        assertTrue(logged("GameEngine").contains("gameUrl=http://stand.alone.version/index.js"));

        // Clearing leaves only lifecycle lines in the log, so the exact match below fails on any
        // repeated, missing or reordered call.
        ShadowLog.clear();
        controller.pause().resume().destroy();
        assertEquals("onPause\nonResume\nonDestroy\n", logged("GameEngine"));
    }
}
