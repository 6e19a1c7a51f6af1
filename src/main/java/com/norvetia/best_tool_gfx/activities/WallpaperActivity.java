/*
 * Reads the static URL_IMAGE and NAME_IMAGE from AdapterWalls, which must be set before this
 * activity opens. It uses the name as the title and loads the image centre-cropped into imgwall
 * with Glide. The button downloads the image on a new thread and hands the stream to
 * WallpaperManager, then toasts on the UI thread.
 */
package com.norvetia.best_tool_gfx.activities;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.adapter.AdapterWalls;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the wallpaper chosen in AdapterWalls and sets it as the device wallpaper.
 */
public class WallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        setTitle(AdapterWalls.NAME_IMAGE);
        Glide.with(this).load(AdapterWalls.URL_IMAGE).centerCrop().into((ImageView) findViewById(R.id.imgwall));
    }

    /** The button's onClick in activity_wallpaper. */
    public void setAsWallpaper(View button) {
        // The URL is read on the main thread at click time, so a later change to the static field
        // does not affect this download.
        String url = AdapterWalls.URL_IMAGE;
        // The download runs off the main thread, where Android forbids network access.
        new Thread(() -> {
            // try-with-resources closes the stream whether setStream returns or throws.
            try (InputStream image = new URL(url).openStream()) {
                WallpaperManager.getInstance(this).setStream(image);
                // A Toast must be shown from the UI thread, hence the post back.
                runOnUiThread(() -> Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
            }
        }).start();
    }
}
