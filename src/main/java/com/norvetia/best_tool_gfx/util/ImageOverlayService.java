/*
 * Loads an image from the URL in the start intent into a floating system window that can be
 * dragged and pinched smaller. Each start builds a new view, removes the view recorded in the
 * shared Config.currentImage, and records the new one there, so the newest image replaces it. A
 * broadcast receiver registered in onCreate toggles the view between visible and gone. On destroy
 * the service unregisters that receiver, stores -1 under "current_showing", removes its view and
 * clears the shared reference if it still points to that view.
 */
package com.norvetia.best_tool_gfx.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvetia.best_tool_gfx.config.Config;

public class ImageOverlayService extends Service {
    private ImageView image;

    private WindowManager.LayoutParams layoutParams;
    /**
     * Cumulative pinch scale, starting at 1 (full size) and kept by ScaleListener between 0.2 and
     * 1.
     */
    private float scaleFactor = 1.0f;


    private String url;

    /**
     * True while the overlay should be visible; each start sets it and every broadcast flips it,
     * so the first broadcast after a start hides the image.
     */
    private boolean overlayState = false;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        overlayState = true;

        url = intent.getStringExtra("url");
        showImage();

        return START_REDELIVER_INTENT; // Ensures service is restarted with its url if terminated by system
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("com.mods.OVERLAY_BUTTON_CLICKED");
        registerReceiver(myButtonReceiver, filter);
    }

    private final BroadcastReceiver myButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!overlayState) {
                Log.d("TAG_LAY", "show");
                overlayState = true;
                showOverlay();
            } else {
                Log.d("TAG_LAY", "hide");
                overlayState = false;
                hideOverlay();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myButtonReceiver);
        SP.setInt("current_showing", -1, this);
        // Remove the view from the WindowManager when the service is destroyed
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        if (image != null) {
            wm.removeView(image);
            if (Config.currentImage == image)
                Config.currentImage = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showImage() {
        image = new ImageView(this);
        Glide.with(this).load(url).centerCrop().into(image);
        image.setBackgroundColor(0x00000000);
        // The window is 15 * 30 = 450 pixels square. TYPE_APPLICATION_OVERLAY is required from
        // Android 8.0, and TYPE_PHONE is used before that. FLAG_NOT_FOCUSABLE leaves key input to
        // the windows below.
        layoutParams = new WindowManager.LayoutParams(
                15 * 30,
                15 * 30,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // With CENTER gravity, layoutParams.x and y are offsets from the screen centre, starting
        // at 0, 0, and the drag listener changes them.
        layoutParams.gravity = Gravity.CENTER;


        setDragAndZoomListener();

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (Config.currentImage != null)
            wm.removeView(Config.currentImage);
        wm.addView(image, layoutParams);
        Config.currentImage = image;

    }

    private void showOverlay() {
        image.setVisibility(View.VISIBLE);
    }
    private void hideOverlay() {
        image.setVisibility(View.GONE);
    }


    private void setDragAndZoomListener() {
        ScaleGestureDetector scaleGestureDetector
                = new ScaleGestureDetector(this, new ScaleListener());

        image.setOnTouchListener(
                new View.OnTouchListener() {
                    private int initialX;
                    private int initialY;
                    private float initialTouchX;
                    private float initialTouchY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The scale detector sees every event first, so a pinch and a drag can act
                        // during the same gesture.
                        scaleGestureDetector.onTouchEvent(event);
                        int action = event.getAction();

                        switch (action) {
                            // The start point is saved so that each move is measured from the
                            // original drag origin instead of being added up step by step.
                            case MotionEvent.ACTION_DOWN:
                                // Get the initial coordinates of the view
                                initialX = layoutParams.x;
                                initialY = layoutParams.y;

                                // Get the initial touch coordinates
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();

                                return true;
                            // Example: a touch down at raw (100, 200) with x, y at 0, 0, then a
                            // move to (130, 180), gives deltas of 30 and -20 and puts the window
                            // at x 30, y -20.
                            case MotionEvent.ACTION_MOVE:
                                // Calculate the movement
                                int deltaX = (int) (event.getRawX() - initialTouchX);
                                int deltaY = (int) (event.getRawY() - initialTouchY);

                                // Update the view's position
                                layoutParams.x = initialX + deltaX;
                                layoutParams.y = initialY + deltaY;

                                // Update the layout with the modified view position
                                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                windowManager.updateViewLayout(image, layoutParams);

                                return true;
                            default:
                                return false;
                        }
                    }


                });
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Example: 0.9 times a pinch factor of 1.5 gives 1.35, which is clamped to 1; 0.25
            // times 0.5 gives 0.125, which is raised to 0.2.
            scaleFactor *= scaleGestureDetector.getScaleFactor();
            Log.d("TAG_OVERLAY","here");
            scaleFactor
                    = Math.max(0.2f,
                    Math.min(scaleFactor, 1f));

            // Scaling the view, not the layout params, shrinks the image around its centre inside
            // a window that stays 450 pixels square.
            image.setScaleX(scaleFactor);
            image.setScaleY(scaleFactor);

            return true;
        }
    }
}
