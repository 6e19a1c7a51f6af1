/*
 * Runs the main screen from the launcher and checks the page titles and the rows of both lists,
 * with native rows placed by the settings' rate. It covers the bundled lists used offline or when
 * ON_OFF_DATA is "0", lists that fail to load, and answers that arrive after the screen is gone.
 * It also covers which ad network fills native rows and the banner, search, and the share and rate
 * menu items. Row kinds are read from view holder class names after a layout tall enough to bind
 * every row.
 */
package com.norvetia.best_tool_gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.AdView;
import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.frgmnts.SkinFrgmnt;
import com.norvetia.best_tool_gfx.frgmnts.WallpaperFrgmnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The main screen, its two lists, their menu and native rows. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppRun {

    /**
     * Encodes each row as N when its holder's class name contains Native, L when it starts with
     * Locked, and S otherwise. Every row must be bound by the layout, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static String rows(RecyclerView list) {
        layout(list);
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            String name = holder.getClass().getSimpleName();
            kinds.append(name.contains("Native") ? 'N' : name.startsWith("Locked") ? 'L' : 'S');
        }
        return kinds.toString();
    }

    private static String title(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void bothListsLoadFromTheServerWithNativeRowsByTheRate() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals("Skins", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Wallpapers", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView skins = list(fragment(main, SkinFrgmnt.class));
        // 8 skins, native_rate_in_list 3
        assertEquals("SLSNLSSNLS", rows(skins));
        assertEquals("knight", title(skins, 1, R.id.txt_title));
        RecyclerView walls = list(fragment(main, WallpaperFrgmnt.class));
        // 6 wallpapers
        assertEquals("SSSNSSS", rows(walls));
        assertEquals("Night", title(walls, 4, R.id.username));
    }

    @Test
    public void smallBundledListsGetOneNativeRow() throws Exception {
        // A value of "0" makes both lists load from the bundled files instead of the server.
        Config.ON_OFF_DATA = "0";
        MainActivity main = main();
        // 4 skins: the native row goes in the middle; 3 wallpapers: at the end
        assertEquals("SLNSS", rows(list(fragment(main, SkinFrgmnt.class))));
        assertEquals("SSSN", rows(list(fragment(main, WallpaperFrgmnt.class))));
    }

    @Test
    public void offlineTheListsComeFromTheBundledFiles() throws Exception {
        // The launcher runs first so the settings are loaded, then the network is removed before
        // MainActivity opens.
        start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView skins = list(fragment(main, SkinFrgmnt.class));
        // The 5 rows are the bundled skins plus the native row.
        assertEquals(5, skins.getAdapter().getItemCount());
        assertEquals("alex", title(skins, 1, R.id.txt_title));
        assertEquals(4, list(fragment(main, WallpaperFrgmnt.class)).getAdapter().getItemCount());
    }

    @Test
    public void listsThatFailToLoadSaySoAndSearchFindsNothing() throws Exception {
        Path content = settings();
        // The skin list is replaced with one entry that has only an id, and the wallpaper list is
        // removed.
        Files.write(content.resolve("app/skins.json"), "{\"Skin\":[{\"id\":1}]}".getBytes(StandardCharsets.UTF_8));
        Files.delete(content.resolve("app/walls.json"));
        MainActivity main = main();
        Dialog loadingSkins = ShadowDialog.getShownDialogs().stream().filter(ProgressDialog.class::isInstance).findFirst().get();
        idleUntil(() -> !loadingSkins.isShowing());
        assertTrue(ShadowToast.showedToast("Error"));
        SkinFrgmnt skinList = fragment(main, SkinFrgmnt.class);
        search(main, skinList, "steve");
        // A search on a list that never got an adapter leaves it without one.
        assertNull(((RecyclerView) skinList.getView().findViewById(R.id.recwall)).getAdapter());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // This passes if searching the failed wallpaper list does not throw.
        search(main, fragment(main, WallpaperFrgmnt.class), "snow");
    }

    @Test
    public void listsAnsweredAfterTheScreenIsLeftAreDropped() throws Exception {
        start();
        // The screen is created and started but not resumed; both fragments below send their
        // requests at once.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start();
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.fragment_Container, new SkinFrgmnt())
                .add(R.id.fragment_Container, new WallpaperFrgmnt()).commitNow(); // each asks for its list
        screen.stop().destroy();
        Thread.sleep(500); // the answers wait for the main thread
        // Runs the answers now queued on the main looper; none may show a toast for the destroyed
        // screen.
        wait(0);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void nativeRowsAreFilledByTheNetworkTheSettingsName() throws Exception {
        RecyclerView skins = list(fragment(main(), SkinFrgmnt.class));
        // Position 3 is the first native row in both lists.
        idleUntil(() -> shown(row(skins, 3).findViewById(R.id.facebookNativeLayout)));
        assertFalse(shown(row(skins, 3).findViewById(R.id.native_ad_temp)));

        settings("Native", "applovin");
        MainActivity main = main();
        RecyclerView walls = list(fragment(main, WallpaperFrgmnt.class));
        idleUntil(() -> shown(row(walls, 3).findViewById(R.id.applovin_native_layout)));
        assertTrue(hasChild(row(walls, 3).findViewById(R.id.applovin_native_layout), MaxNativeAdView.class));
        assertFalse(shown(row(walls, 3).findViewById(R.id.native_ad_temp)));

        settings("Native", "none");
        RecyclerView none = list(fragment(main(), SkinFrgmnt.class));
        idleUntil(() -> true);
        // With "none", the placeholder shows in the list row.
        assertTrue(shown(row(none, 3).findViewById(R.id.native_ad_temp)));
        assertFalse(shown(row(none, 3).findViewById(R.id.applovin_native_layout)));
    }

    @Test
    public void searchNarrowsEachListAndAnEmptyQueryRestoresIt() throws Exception {
        MainActivity main = main();
        SkinFrgmnt skinList = fragment(main, SkinFrgmnt.class);
        RecyclerView skins = list(skinList);
        // The match ignores case: "KNIG" keeps only knight, which is a locked row.
        search(main, skinList, "KNIG");
        assertEquals("L", rows(skins));
        assertEquals("knight", title(skins, 0, R.id.txt_title));
        search(main, skinList, "e");
        // steve, native, zombie, alex, native, creeper, spinner: only the native rows span both columns
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) skins.getLayoutManager()).getSpanSizeLookup();
        assertEquals("SNSSNLS", rows(skins));
        // The native row at 1 spans both grid columns, while the skin at 3 takes one.
        assertEquals(2, spans.getSpanSize(1));
        assertEquals(1, spans.getSpanSize(3));
        search(main, skinList, "");
        // An empty query brings back all 10 rows, native ones included.
        assertEquals(10, skins.getAdapter().getItemCount());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        WallpaperFrgmnt wallList = fragment(main, WallpaperFrgmnt.class);
        RecyclerView walls = list(wallList);
        search(main, wallList, "sno");
        assertEquals("S", rows(walls));
        assertEquals("Snow", title(walls, 0, R.id.username));
    }

    @Test
    public void shareSendsTheStoreLinkAndRateOpensTheStorePage() throws Exception {
        MainActivity main = main();
        SkinFrgmnt skinList = fragment(main, SkinFrgmnt.class);
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(main, skinList, R.id.menu_share));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text, the store details id, is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.norvetia.best_tool_gfx"));
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(main, skinList, R.id.menu_rate));
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norvetia.best_tool_gfx", rate.getDataString());
    }

    /**
     * Measures and lays out the activity's window on its screen, as the device does, and checks
     * that the banner of that type sits below the lists at its height and the pages fill the rest.
     */
    private static void assertBannerBelowTheLists(MainActivity main, Class<?> type, int heightDp) {
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        View window = main.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
        assertTrue(hasChild((ViewGroup) main.findViewById(R.id.bannerAd), type));
        View banner = main.findViewById(R.id.bannerContainer);
        int content = main.findViewById(android.R.id.content).getHeight();
        // For example, 50 dp on xhdpi, density 2, is 100 px.
        assertEquals(Math.round(heightDp * screen.density), banner.getHeight());
        // The pager and the details container share the same space above the banner.
        assertEquals(content - banner.getHeight(), main.findViewById(R.id.viewPager).getHeight());
        assertEquals(content - banner.getHeight(), main.findViewById(R.id.fragment_Container).getHeight());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBannerSlotShowsTheBannerTheSettingsName() throws Exception {
        MainActivity main = main();
        assertTrue(shown(main.findViewById(R.id.bannerContainer)));
        assertBannerBelowTheLists(main, MaxAdView.class, 50);

        // With "max" false, the banner becomes an AppLovinAdView instead of a MaxAdView.
        settings("max", false);
        assertBannerBelowTheLists(main(), AppLovinAdView.class, 50);

        settings("Banner", "facebook");
        assertBannerBelowTheLists(main(), AdView.class, 50);

        settings("Banner", "none");
        // With "none", the whole banner container is hidden.
        assertFalse(shown(main().findViewById(R.id.bannerContainer)));
    }
}
