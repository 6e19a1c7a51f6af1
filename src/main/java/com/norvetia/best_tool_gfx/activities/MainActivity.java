/*
 * Builds the main screen: it creates and preloads the interstitial and rewarded ad managers, loads
 * the banner, and fills a two-page ViewPager. Page 0 is a SkinFrgmnt and page 1 a WallpaperFrgmnt.
 * A click on a skin row stacks a SkinDetailsFrgmnt carrying that row's position over the pages, in
 * fragment_Container.
 */
package com.norvetia.best_tool_gfx.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.ads.BannerManager;
import com.norvetia.best_tool_gfx.ads.InterstitialManager;
import com.norvetia.best_tool_gfx.ads.RewardedManager;
import com.norvetia.best_tool_gfx.frgmnts.SkinDetailsFrgmnt;
import com.norvetia.best_tool_gfx.frgmnts.SkinFrgmnt;
import com.norvetia.best_tool_gfx.frgmnts.WallpaperFrgmnt;

/**
 * The skin and wallpaper lists as two pages, the banner below them, and the skin details over
 * them.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Both managers are assigned in onCreate, so they are null before it runs; public, so any code
     * holding the activity can reach them.
     */
    public InterstitialManager inter;
    public RewardedManager adReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the pager lookup below, or findViewById returns null.
        setContentView(R.layout.activity_main);
        inter = new InterstitialManager(this, this);
        inter.loadInter();
        adReward = new RewardedManager(this, this);
        adReward.loadRewarded();
        new BannerManager(this, this).loadBanner();

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // With getCount at 2, position 1 is the wallpapers and every other position, that
                // is 0, is the skins.
                if (position == 1) return new WallpaperFrgmnt();
                SkinFrgmnt skins = new SkinFrgmnt();
                // The listener is the adapter's own openSkin and receives the clicked row's
                // adapter position.
                skins.setItemClickListener(this::openSkin);
                return skins;
            }

            private void openSkin(int position) {
                Bundle args = new Bundle();
                args.putInt("position", position);
                SkinDetailsFrgmnt details = new SkinDetailsFrgmnt();
                details.setArguments(args);
                // add, not replace, keeps the pager alive under the details, and addToBackStack
                // lets Back pop the details to show the list again.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_Container, details)
                        .addToBackStack(null).commit();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Example: position 0 gives R.string.skin and position 1 gives R.string.Wallpaper.
                return getString(position == 0 ? R.string.skin : R.string.Wallpaper);
            }
        });
    }
}
