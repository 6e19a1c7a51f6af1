/*
 * Drives the app from the launcher to a skin's details page by clicking that skin's row in the
 * skin list, then checks what the page shows and does. It covers the title and native ad slots,
 * the download to Documents/Best Tool GFX, the install to the game's custom.png, failure toasts,
 * pages left early, and the overlay service. settings(...) swaps the served settings before a
 * second open, so one test can compare ad networks. Saved bytes are compared with the files the
 * content server serves.
 */
package com.norvetia.best_tool_gfx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.frgmnts.SkinFrgmnt;
import com.norvetia.best_tool_gfx.util.ImageOverlayService;
import com.norvetia.best_tool_gfx.util.SP;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The skin details, download, install to the game folder, and the overlay. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends AppRun {
    /**
     * Adapter position of the spinner skin, counting native rows: it is the last of the ten rows,
     * SLSNLSSNLS.
     */
    private static final int SPINNER = 9;
    /**
     * Set by each open call so that the tests can pop the back stack or read started activities
     * afterwards.
     */
    private MainActivity main;

    /**
     * The position counts native rows, so 5 is zombie. The clock is moved on 2 s after the click
     * so that steps posted with a delay run, then the test waits until the details fragment is in
     * fragment_Container.
     */
    private View open(int position) {
        main = main();
        RecyclerView skins = list(fragment(main, SkinFrgmnt.class));
        row(skins, position).performClick();
        wait(2000);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_Container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_Container).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * listFiles gives null while the folder does not exist yet, so idleUntil can poll before the
     * first save without a NullPointerException.
     */
    private static File[] files(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Reads from ContentServer.FILES, not from a copy made by settings(), so it still returns a
     * file deleted from that copy.
     */
    private static byte[] served(String image) throws Exception {
        return Files.readAllBytes(new File(ContentServer.FILES, "app/img/" + image).toPath());
    }

    @Test
    public void detailsShowTheSkinAndBothNativeSlots() throws Exception {
        // With the default settings, both native slots are expected to be filled by the Facebook
        // layouts.
        View page = open(0);
        assertEquals("steve", text(page, R.id.title));
        assertTrue(text(page, R.id.desc).startsWith("Tap Download"));
        assertTrue(text(page, R.id.desc_2).startsWith("In the game"));
        idleUntil(() -> ((ImageView) page.findViewById(R.id.imageView)).getDrawable() != null);
        idleUntil(() -> shown(page.findViewById(R.id.facebookNativeLayout)) && shown(page.findViewById(R.id.facebookNativeLayout_2)));
        // Once a network ad is shown, neither placeholder slot is visible.
        assertFalse(shown(page.findViewById(R.id.native_ad_temp)) || shown(page.findViewById(R.id.native_ad_temp_2)));

        // The changed settings are read only on the next launch, so the page is opened again.
        settings("Native", "applovin");
        View applovin = open(0);
        idleUntil(() -> shown(applovin.findViewById(R.id.applovin_native_layout_2)));
        assertTrue(hasChild(applovin.findViewById(R.id.applovin_native_layout), MaxNativeAdView.class));
        assertFalse(shown(applovin.findViewById(R.id.native_ad_temp_2)));

        settings("Native", "none");
        View none = open(0);
        // With "none", neither placeholder appears on the details page.
        assertFalse(shown(none.findViewById(R.id.native_ad_temp)) || shown(none.findViewById(R.id.native_ad_temp_2)));
    }

    @Test
    public void downloadSavesThePlainSkinUnderDocuments() throws Exception {
        View page = open(0);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Best Tool GFX");
        page.findViewById(R.id.download).performClick();
        idleUntil(() -> files(folder).length == 1);
        File saved = files(folder)[0];
        // The name is the image name, one to three digits, then ".png" again; for example
        // steve.png42.png.
        assertTrue(saved.getName(), saved.getName().matches("steve\\.png\\d{1,3}\\.png"));
        assertArrayEquals(served("steve.png"), Files.readAllBytes(saved.toPath()));
        // The toast is checked only after the clock has moved 2 s past the download.
        wait(2000);
        assertEquals("Save Success to Folder Best Tool GFX", ShadowToast.getTextOfLatestToast());
        // The first broadcast is the media scan of the saved file, carrying its absolute path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
        idleUntil(() -> adsShown("MaxInterstitialAd") == 1);
    }

    @Test
    public void installWritesCustomPngToTheGameFolder() throws Exception {
        View page = open(5); // zombie
        // The install target is under Documents, in games/com.mojang/minecraftpe.
        File custom = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "games/com.mojang/minecraftpe/custom.png");
        page.findViewById(R.id.install).performClick();
        idleUntil(() -> "Install Success skin zombie".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served("zombie.png"), Files.readAllBytes(custom.toPath()));
    }

    @Test
    public void aFailedSaveOrInstallClosesItsDialogAndSaysSo() throws Exception {
        // settings() with no keys serves an unchanged copy; deleting steve.png from it makes the
        // image request fail.
        Files.delete(settings().resolve("app/img/steve.png"));
        View page = open(0);
        page.findViewById(R.id.download).performClick();
        // The latest dialog is the progress dialog the click opened; the test passes only if that
        // dialog closes on failure.
        Dialog saving = ShadowDialog.getLatestDialog();
        idleUntil(() -> !saving.isShowing());
        assertEquals("Save Failed to Folder Best Tool GFX", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.install).performClick();
        Dialog installing = ShadowDialog.getLatestDialog();
        idleUntil(() -> !installing.isShowing());
        assertEquals("Install Failed skin steve", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageLeftBeforeItsDelayedStepsEndGoesNoFurther() throws Exception {
        View page = open(0);
        page.findViewById(R.id.download).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        // the saved file's toast is due 2 s after the download
        idleUntil(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 2000);
        // The dialog is cancelled and the page popped after the toast was scheduled but before it
        // is due; the toast must then never appear.
        saving.cancel();
        main.getSupportFragmentManager().popBackStackImmediate();
        wait(2000);
        assertNull(ShadowToast.getTextOfLatestToast());

        View spinner = open(SPINNER);
        // On the spinner skin the download leads to an interstitial, which must not show once the
        // page is gone.
        spinner.findViewById(R.id.download).performClick();
        main.getSupportFragmentManager().popBackStackImmediate();
        wait(2000);
        assertEquals(0, adsShown("MaxInterstitialAd"));
    }

    /** Download on the spinner skin: interstitial, then the overlay permission check. */
    private View downloadSpinner() {
        View page = open(SPINNER);
        page.findViewById(R.id.download).performClick();
        // Moves past the 2 s delay after the download so the interstitial step runs.
        wait(2000);
        idleUntil(() -> adsShown("MaxInterstitialAd") == 1);
        // Lets the permission check that follows the ad reach the main looper.
        idleUntil(() -> true);
        return page;
    }

    /**
     * Takes the next started service, checks that it is the overlay service with the spinner URL,
     * then creates it and delivers one start command with flags 0 and start id 1.
     */
    private static ServiceController<ImageOverlayService> runOverlay() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImageOverlayService.class.getName(), started.getComponent().getClassName());
        assertEquals("https://content-host.example/app/img/spinner.png", started.getStringExtra("url"));
        return Robolectric.buildService(ImageOverlayService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void withoutPermissionTheDialogLeadsToTheSettingThenTheOverlay() throws Exception {
        View page = downloadSpinner();
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        // No service starts before the permission is granted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        permission.findViewById(R.id.givePermission).performClick();
        Intent setting = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        // The settings screen is opened for this app's own package URI.
        assertEquals("package:com.norvetia.best_tool_gfx", setting.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // Granting the permission, then delivering the result, stands for the user returning from
        // the settings screen.
        shadowOf(main).receiveResult(setting, Activity.RESULT_OK, null);
        runOverlay();
        assertTrue(shown(page.findViewById(R.id.spinnerAction)));
        assertNotNull(Config.currentImage);
    }

    @Test
    public void withPermissionTheOverlayStartsAndTheControlTogglesIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        View page = downloadSpinner();
        ServiceController<ImageOverlayService> service = runOverlay();
        // Config.currentImage is the view the service put on screen.
        ImageView overlay = (ImageView) Config.currentImage;
        assertTrue(shown(overlay));
        idleUntil(() -> overlay.getDrawable() != null);

        page.findViewById(R.id.spinnerAction).performClick();
        idleUntil(() -> !shown(overlay));
        // The control's label names the next action: Show while the overlay is hidden, Hide while
        // it shows.
        assertEquals("Show spinner", text(page, R.id.spinnerActionTXT));
        page.findViewById(R.id.spinnerAction).performClick();
        idleUntil(() -> shown(overlay));
        assertEquals("Hide spinner", text(page, R.id.spinnerActionTXT));

        // Reopening the showing skin brings the control back.
        main.getSupportFragmentManager().popBackStackImmediate();
        View again = open(SPINNER);
        assertTrue(shown(again.findViewById(R.id.spinnerAction)));

        // Destroying the service clears Config.currentImage and stores -1 under current_showing;
        // the default of 0 proves the -1 was written.
        service.destroy();
        assertNull(Config.currentImage);
        assertEquals(-1, SP.getInt("current_showing", 0, main));
    }

    /**
     * Builds an event with one pointer per x value, ids 0 up to n-1, all at y 100; for example
     * touch(ACTION_MOVE, 100, 2100) puts two fingers 2000 px apart.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, xs.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theOverlayDragsAndPinchesWithinItsBounds() {
        Intent intent = new Intent().putExtra("url", "https://content-host.example/app/img/spinner.png");
        Robolectric.buildService(ImageOverlayService.class, intent).create().startCommand(0, 1);
        View overlay = Config.currentImage;
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
        // A drag from x 100 to x 150 moves the window's x by the same 50 px.
        assertEquals(50, ((WindowManager.LayoutParams) overlay.getLayoutParams()).x);

        // ACTION_POINTER_DOWN with pointer index 1 shifted into the index bits means a second
        // finger goes down, 200 px from the first.
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 2100));
        // Spreading the fingers tenfold, from 200 to 2000 px, leaves the scale at its ceiling of
        // 1.
        assertEquals(1f, overlay.getScaleX(), 0.001f);
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 1100));
        assertEquals(0.5f, overlay.getScaleX(), 0.01f);
        overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 400));
        // Narrowing the fingers to 300 px is expected to stop the scale at its floor of 0.2.
        assertEquals(0.2f, overlay.getScaleX(), 0.001f);
    }
}
