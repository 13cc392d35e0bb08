/*
 * Tests MainActivity.checkApkUpdate with and without a network. The engine view under the content
 * root is compared by identity before and after each check: a new view means the engine was built
 * again, and the same view means the check stopped. When offline, the alert's positive button
 * opens wireless settings for a result, and returning with AR_CHECK_UPDATE while online rebuilds
 * the engine; the negative button finishes the activity. The last test shows isOpenNetwork
 * following config's CheckNetwork switch.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;

import layaair.game.config.config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** MainActivity.checkApkUpdate with the shipped config.ini, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private MainActivity activity;
    private ConnectivityManager connectivity;
    private NetworkInfo online;

    @Before
    public void setUp() throws Exception {
        activity = (MainActivity) AppStartTest.launch().get();
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the network Robolectric reports at start, so a test can go offline and later
        // restore it.
        online = connectivity.getActiveNetworkInfo();
    }

    /**
     * First child of the content root, where the engine's view sits.
     */
    private View gameView() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void onlineCheckBuildsTheEngineAgain() {
        View before = gameView();
        // Checked without idling, so the whole online path is expected to finish inside
        // checkApkUpdate.
        activity.checkApkUpdate(activity);
        assertNotSame(before, gameView());
    }

    @Test
    public void offlineOffersSettingsAndChecksAgainOnReturn() {
        // A null active network is how the check sees being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View before = gameView();
        activity.checkApkUpdate(activity);
        // Offline, the engine is not rebuilt, and the same view stays.
        assertSame(before, gameView());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listeners through the main looper, so the looper must
        // run before the started intent can be read.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, started.requestCode);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Result code 0 (RESULT_CANCELED) is passed, as when the user backs out of settings; the
        // rebuild still happens because the network is back.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertNotSame(before, gameView());
    }

    @Test
    public void offlineNoFinishes() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkCheckFollowsConfig() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // init reloads the one shared config, so this changes the switch for the whole process;
        // with CheckNetwork=0 the check reports the network as open even when there is none.
        config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=0".getBytes()));
        assertTrue(activity.isOpenNetwork(activity));
        // Ending with CheckNetwork=1 leaves the switch on, which is its default.
        config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=1".getBytes()));
        assertFalse(activity.isOpenNetwork(activity));
    }
}
