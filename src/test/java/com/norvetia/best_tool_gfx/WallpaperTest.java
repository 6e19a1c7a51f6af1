/*
 * Opens the wallpaper page of MainActivity, taps wallpaper rows, and checks the Intent each tap
 * starts: WallpaperActivity with the tapped position. An interstitial shows on every second tap.
 * The returned Intent is then used to build WallpaperActivity, whose title and image must match
 * the tapped wallpaper, and whose set button must make the served image the system wallpaper.
 */
package com.norvetia.best_tool_gfx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.activities.WallpaperActivity;
import com.norvetia.best_tool_gfx.frgmnts.WallpaperFrgmnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A tapped wallpaper opens in WallpaperActivity, which sets it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest extends AppRun {

    /**
     * Clicks linearLayout inside the row rather than the row itself, waits out the "Loading ad..."
     * delay, and returns the next activity MainActivity has started.
     */
    private static Intent tap(MainActivity main, RecyclerView walls, int position) {
        row(walls, position).findViewById(R.id.linearLayout).performClick();
        assertEquals("Loading ad...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        wait(2000);
        idleUntil(() -> true);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aTapOpensThatWallpaperWithTheInterstitialAtTheCadence() throws Exception {
        MainActivity main = main();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager was moved to page 1 first, so the wallpaper list is the page that is showing.
        WallpaperFrgmnt wallList = fragment(main, WallpaperFrgmnt.class);
        RecyclerView walls = list(wallList);
        long[] shownAfterTap = new long[4];
        for (int tap = 0; tap < 4; tap++) {
            Intent opened = tap(main, walls, 4);
            assertEquals(WallpaperActivity.class.getName(), opened.getComponent().getClassName());
            // The position extra is the adapter position tapped, 4 on each of the four taps.
            assertEquals(4, opened.getIntExtra("position", -1));
            shownAfterTap[tap] = adsShown("MaxInterstitialAd");
        }
        // clicks_to_show_inter is 2
        assertEquals("[0, 1, 1, 2]", Arrays.toString(shownAfterTap));

        // After filtering with "snow", row 0 is that wallpaper, so the activity built from the
        // tap's Intent must be titled "Snow".
        search(main, wallList, "snow");
        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, tap(main, walls, 0)).setup().get();
        assertEquals("Snow", wallpaper.getTitle().toString());
        idleUntil(() -> ((ImageView) wallpaper.findViewById(R.id.imgwall)).getDrawable() != null);
    }

    @Test
    public void theButtonSetsTheImageAsTheDeviceWallpaper() throws Exception {
        MainActivity main = main();
        RecyclerView walls = list(fragment(main, WallpaperFrgmnt.class));
        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, tap(main, walls, 0)).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the button by its set_as_wallpaper label and clicks the first match.
        wallpaper.getWindow().getDecorView().findViewsWithText(buttons, wallpaper.getString(R.string.set_as_wallpaper), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        idleUntil(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the bitmap that WallpaperManager stored for the system screen, so its width
        // and pixel can be compared with the served image.
        Bitmap set = shadowOf(WallpaperManager.getInstance(wallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // the served sunset.png is 90 by 160 and orange
        assertEquals(90, set.getWidth());
        assertEquals(0xFFF07828, set.getPixel(10, 10));
    }
}
