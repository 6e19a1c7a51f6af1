/*
 * Starts StartActivity under Robolectric against ContentServer and checks that the served settings
 * are read into Config.serverData and that the gender screen appears with its native ad. It also
 * covers the no-network and server-error dialogs. A gender choice shows "Loading Ads...", then an
 * interstitial, then the welcome view, and after another delay it starts MainActivity. If the
 * activity is recreated during either delay, the flow goes no further. Back on the gender screen
 * finishes the activity.
 */
package com.norvetia.best_tool_gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.activities.StartActivity;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.frgmnts.GenderFragment;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

/** The start and the gender choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void startReadsTheSettingsAndShowsTheGenderScreen() throws Exception {
        StartActivity start = start();
        // These values come from the settings the server hands out; later tests rely on
        // clicks_to_show_inter being 2 and max being true.
        assertEquals("facebook", Config.serverData.Native);
        assertEquals("applovin", Config.serverData.Interstitial);
        assertEquals(Integer.valueOf(2), Config.serverData.clicks_to_show_inter);
        assertTrue(Config.serverData.max);
        View gender = start.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        assertNotNull(gender.findViewById(R.id.clickFemale));
        // Once the facebook native ad has loaded into its layout, the native_ad_temp placeholder
        // must be hidden.
        idleUntil(() -> shown(gender.findViewById(R.id.facebookNativeLayout)));
        assertFalse(shown(gender.findViewById(R.id.native_ad_temp)));
    }

    @Test
    public void noNetworkShowsTheNoInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(showsTitle(R.string.no_internet_connection));
    }

    @Test
    public void aServerErrorShowsTheErrorDialog() throws Exception {
        // Serving an empty temporary directory gives the settings request nothing to return, so
        // the error dialog shows and no fragment is added.
        ContentServer.serve(Files.createTempDirectory("empty").toFile());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(showsTitle(R.string.error));
        assertTrue(start.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aGenderChoiceShowsTheInterstitialThenWelcomeThenMainActivity() throws Exception {
        StartActivity start = start();
        View gender = start.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        idleUntil(() -> true);
        gender.findViewById(R.id.clickMale).performClick();
        assertEquals("Loading Ads...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        wait(1500);
        idleUntil(() -> shown(gender.findViewById(R.id.welcomeView)));
        assertEquals(1, adsShown("MaxInterstitialAd"));
        // While the welcome view shows, the choice buttons' parent is hidden; after 2000 ms more
        // MainActivity starts and the parent shows again.
        assertFalse(shown(gender.findViewById(R.id.parent)));
        wait(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(gender.findViewById(R.id.parent)));
    }

    /**
     * After a recreate the old fragment and its views are gone, so this waits for a resumed
     * GenderFragment and returns its fresh view.
     */
    private static View genderScreen(StartActivity start) {
        idleUntil(() -> start.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GenderFragment
                && start.getSupportFragmentManager().findFragmentById(R.id.main_container).isResumed());
        return start.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    @Test
    public void aGenderScreenRotatedBeforeItsDelaysEndGoesNoFurther() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        genderScreen(start.get()).findViewById(R.id.clickMale).performClick();
        // A recreate during the loading dialog must cancel the pending interstitial, so 1500 ms
        // later none has been counted.
        start.recreate(); // during "Loading Ads..."
        wait(1500);
        assertEquals(0, adsShown("MaxInterstitialAd"));

        View gender = genderScreen(start.get());
        gender.findViewById(R.id.clickFemale).performClick();
        wait(1500);
        idleUntil(() -> shown(gender.findViewById(R.id.welcomeView)));
        start.recreate(); // during the welcome
        wait(2000);
        // After a recreate during the welcome, no activity is started, even once the welcome delay
        // has passed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backOnTheGenderScreenLeavesTheApp() throws Exception {
        StartActivity start = start();
        start.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(start.isFinishing());
        assertTrue(start.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GenderFragment);
    }

    /** Whether the latest dialog is showing with that title. */
    private static boolean showsTitle(int title) {
        // Reads appcompat's alertTitle view, so this only works when the latest dialog is an
        // androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence shown = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText();
        return dialog.isShowing() && RuntimeEnvironment.getApplication().getString(title).contentEquals(shown);
    }
}
