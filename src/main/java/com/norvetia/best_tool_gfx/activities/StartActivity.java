/*
 * Launcher that checks the network first: with no network it shows a dialog and sends no request.
 * Otherwise it GETs BuildConfig.JSON_URL with Volley and parses the answer with Gson into
 * Config.serverData. Only after that does it create and load the interstitial and show
 * GenderFragment in main_container. A failed request shows the error dialog instead.
 */
package com.norvetia.best_tool_gfx.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.norvetia.best_tool_gfx.BuildConfig;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.ads.InterstitialManager;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.frgmnts.GenderFragment;
import com.norvetia.best_tool_gfx.util.InternetChecker;
import com.norvetia.best_tool_gfx.util.ServerData;

/**
 * The launcher: reads the server settings into Config.serverData, loads the interstitial and
 * shows the gender choice.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Stays null offline or when the request fails, since it is assigned only in the response
     * callback.
     */
    public InterstitialManager inter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        InternetChecker checker = new InternetChecker(this);
        if (!checker.isNetworkAvailable()) {
            checker.showNoInternetDialog();
            // Returning here leaves the screen with only the dialog; no request is queued.
            return;
        }
        // Volley delivers both callbacks on the main thread, so the fragment transaction below may
        // run inside them.
        Volley.newRequestQueue(this).add(new StringRequest(StringRequest.Method.GET, BuildConfig.JSON_URL, response -> {
            Config.serverData = new Gson().fromJson(response, ServerData.class);
            inter = new InterstitialManager(this, this);
            inter.loadInter();
            GenderFragment gender = new GenderFragment();
            // Back on the gender screen finishes this launcher.
            gender.setBackClickListener(this::finish);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, gender).commit();
        }, error -> checker.showErrorDialog()));
    }
}
