/*
 * Drives the skin list in MainActivity under Robolectric by tapping rows, waiting out the delays
 * those taps start, and then checking which ad classes adsShown has counted, which details screen
 * opened and which rows stay locked. An open row leads to its details, with an interstitial on
 * every second tap. A locked row opens a dialog whose watch button plays a rewarded ad; once the
 * user is rewarded, the dialog closes and a per-skin flag in SP keeps the row unlocked, even for a
 * newly built activity. The settings chosen in each test pick the ad network, and the last tests
 * call the rewarded and interstitial managers directly.
 */
package com.norvetia.best_tool_gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.ads.InterstitialManager;
import com.norvetia.best_tool_gfx.ads.MaxAds;
import com.norvetia.best_tool_gfx.ads.RewardedManager;
import com.norvetia.best_tool_gfx.frgmnts.SkinFrgmnt;
import com.norvetia.best_tool_gfx.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Tapping a skin opens it, or unlocks it with a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class SkinTapTest extends AppRun {

    /**
     * Only works once a tap has put the details fragment into fragment_Container; with that
     * container empty, details is null and this throws.
     */
    private static String openedTitle(MainActivity main) {
        Fragment details = main.getSupportFragmentManager().findFragmentById(R.id.fragment_Container);
        return ((TextView) details.getView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void tappingAnOpenSkinOpensItsDetailsWithTheInterstitialAtTheCadence() throws Exception {
        MainActivity main = main();
        RecyclerView skins = list(fragment(main, SkinFrgmnt.class));
        // Holds the running adsShown count after each of the four taps, so the expected [0, 1, 1,
        // 2] means an interstitial on taps 2 and 4 only.
        long[] shownAfterTap = new long[4];
        for (int tap = 0; tap < 4; tap++) {
            row(skins, 0).performClick();
            // The progress dialog is up right after the tap, before the 2000 ms wait lets the
            // opening and any interstitial happen.
            assertEquals("Loading ads...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
            wait(2000);
            idleUntil(() -> true);
            shownAfterTap[tap] = adsShown("MaxInterstitialAd");
            // Pops the details screen so that the next tap lands on the skin list at row 0 again.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        // clicks_to_show_inter is 2
        assertEquals("[0, 1, 1, 2]", java.util.Arrays.toString(shownAfterTap));

        // With the list filtered to "ninja", row 0 is that skin, so the title check proves a tap
        // opens the row on screen and not the skin at that index of the full list.
        search(main, fragment(main, SkinFrgmnt.class), "ninja");
        row(skins, 0).performClick();
        wait(2000);
        // Waits for a fragment in the container instead of for a fixed condition, because the
        // details open only after the delay.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_Container) != null);
        assertEquals("ninja", openedTitle(main));
    }

    /**
     * Taps a locked row, presses the dialog's watch button and checks that the loading view shows
     * while the rewarded ad loads, then lets the delay pass; the dialog is returned so callers can
     * check its state afterwards.
     */
    private static Dialog tapLockedAndWatch(RecyclerView skins, int position) {
        row(skins, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.watchAdButton).performClick();
        assertTrue(shown(dialog.findViewById(R.id.loadingRewarded)));
        wait(2000);
        idleUntil(() -> true);
        return dialog;
    }

    @Test
    public void watchingTheRewardedAdUnlocksTheTappedSkinForGood() throws Exception {
        MainActivity main = main();
        SkinFrgmnt skinList = fragment(main, SkinFrgmnt.class);
        RecyclerView skins = list(skinList);
        // Filtering with "robot" puts that skin at row 0; afterwards key "104" is set while "101"
        // is still false, which shows the unlock is stored per skin key rather than per row.
        search(main, skinList, "robot");
        Dialog dialog = tapLockedAndWatch(skins, 0);
        idleUntil(() -> shown(dialog.findViewById(R.id.facebookNativeLayout)));
        // With the default settings the rewarded class counted is RewardedVideoAd: one show, after
        // which the dialog has closed and the row is open.
        assertEquals(1, adsShown("RewardedVideoAd"));
        assertFalse(dialog.isShowing());
        assertFalse(locked(skins, 0));
        assertTrue(SP.getBoolean("104", false, main));
        assertFalse(SP.getBoolean("101", false, main));

        // A new MainActivity reads the flags again, and row 4 of the unfiltered list is expected
        // to be the unlocked skin, while row 1, never watched, stays locked.
        RecyclerView reloaded = list(fragment(main(), SkinFrgmnt.class));
        assertFalse(locked(reloaded, 4));
        assertTrue(locked(reloaded, 1));
    }

    @Test
    public void eachAdNetworkShowsItsInterstitialAndRewardsTheUnlock() throws Exception {
        // each unlocks another of the locked rows 1, 4 and 8
        Object[][] networks = {
                {"applovin", true, "MaxInterstitialAd", "MaxRewardedAd", 1},
                {"applovin", false, "AppLovinInterstitialAd", "AppLovinIncentivizedInterstitial", 4},
                {"facebook", true, "InterstitialAd", "RewardedVideoAd", 8}};
        // Each pass sets both ad kinds to one network, with or without max, then taps open row 0
        // twice to reach the cadence of 2, which yields exactly one interstitial of that network's
        // class; it then unlocks a locked row through that network's rewarded class. Unlock flags
        // carry over between passes, so each pass uses a different row.
        for (Object[] network : networks) {
            // Cleared per network, so the counts asserted below start from zero for each pass.
            ShadowLog.clear();
            settings("Interstitial", network[0], "Rewarded", network[0], "max", network[1]);
            RecyclerView skins = list(fragment(main(), SkinFrgmnt.class));
            for (int tap = 0; tap < 2; tap++) {
                row(skins, 0).performClick();
                wait(2000);
            }
            idleUntil(() -> adsShown((String) network[2]) == 1);
            tapLockedAndWatch(skins, (Integer) network[4]);
            assertEquals(1, adsShown((String) network[3]));
            assertFalse(locked(skins, (Integer) network[4]));
        }
    }

    /** Counts what a rewarded ad reports: completed, closed, failed. */
    private static int[] watch(RewardedManager rewarded) {
        // Index 0 counts completions, 1 closes and 2 failures; the tests compare the array as a
        // string such as "[1, 1, 0]".
        int[] reports = new int[3];
        rewarded.setRewardedListener(new RewardedManager.RewardedListener() {
            @Override
            public void onRewardedCompleted() {
                reports[0]++;
            }

            @Override
            public void onAdClosed() {
                reports[1]++;
            }

            @Override
            public void onRewardedFailed() {
                reports[2]++;
            }
        });
        rewarded.showRewarded();
        // Runs the callbacks the show has posted, so the counts are filled in before they are
        // returned.
        wait(0);
        return reports;
    }

    @Test
    public void aRewardedAdRewardsOnceAndReportsItsClose() throws Exception {
        // For applovin both with and without max, the activity's adReward must reward once, close
        // once and never fail.
        for (boolean max : new boolean[]{true, false}) {
            settings("Rewarded", "applovin", "max", max);
            MainActivity main = main();
            assertEquals("[1, 1, 0]", java.util.Arrays.toString(watch(main.adReward)));
        }
    }

    @Test
    public void anAppLovinAdShownBeforeItArrivesReportsAtOnce() throws Exception {
        settings("Interstitial", "applovin", "Rewarded", "applovin", "max", false);
        MainActivity main = main();
        // With applovinFullAd cleared, the interstitial shown straight after loadInter has no ad
        // yet, and the manager must still report one dismissal synchronously.
        MaxAds.applovinFullAd = null; // as in a new process
        InterstitialManager inter = new InterstitialManager(main, main);
        int[] dismissed = new int[1];
        inter.setOnInterListener(() -> dismissed[0]++);
        inter.loadInter();
        inter.showInterstitial();
        assertEquals(1, dismissed[0]);

        RewardedManager rewarded = new RewardedManager(main, main);
        // In the same way, a rewarded ad shown before its preload has arrived reports one failure
        // and no reward or close: [0, 0, 1].
        rewarded.loadRewarded();
        assertEquals("[0, 0, 1]", java.util.Arrays.toString(watch(rewarded)));
    }

    @Test
    public void withNoRewardedAdTheDialogSaysSoUntilItCloses() throws Exception {
        // With no rewarded network, watching shows ad_is_not_available and hides the watch button
        // while the dialog stays open; closing it shows the button again for the next time the
        // dialog opens.
        settings("Rewarded", "none");
        RecyclerView skins = list(fragment(main(), SkinFrgmnt.class));
        Dialog dialog = tapLockedAndWatch(skins, 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad_is_not_available),
                ((TextView) dialog.findViewById(R.id.rewardedTitle)).getText().toString());
        assertFalse(shown(dialog.findViewById(R.id.watchAdButton)));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closeRewarded).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shown(dialog.findViewById(R.id.watchAdButton)));
    }

    @Test
    public void offlineWatchShowsTheNoInternetDialog() throws Exception {
        RecyclerView skins = list(fragment(main(), SkinFrgmnt.class));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the watch tap shows the no-internet AlertDialog instead, and no
        // rewarded ad is counted.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapLockedAndWatch(skins, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(0, adsShown("RewardedVideoAd"));
    }
}
