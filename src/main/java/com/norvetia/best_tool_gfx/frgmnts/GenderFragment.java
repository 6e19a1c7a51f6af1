/*
 * Shows a gender choice screen with a native ad, where the female and male buttons lead to the
 * same path. A tap shows a blocking progress dialog. After 1.5 s it registers showWelcome as the
 * listener of the host StartActivity's interstitial and shows that ad. showWelcome fades in a
 * welcome view and then starts MainActivity. Back presses go to a BackClickListener, which the
 * host must set through setBackClickListener before the first back press.
 */
package com.norvetia.best_tool_gfx.frgmnts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.activities.StartActivity;
import com.norvetia.best_tool_gfx.ads.NativeManager;

public class GenderFragment extends Fragment {

    private BackClickListener backClickListener;
    private View view;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gender,container,false);
        new NativeManager(view,requireActivity(),requireContext()).loadNativeFragment();
        view.findViewById(R.id.clickFemale).setOnClickListener(view -> showInter());
        view.findViewById(R.id.clickMale).setOnClickListener(view -> showInter());
        onBackPressed();
        return view;
    }
    private void onBackPressed() {
        // The callback is bound to this fragment's lifecycle, so it only receives back presses
        // while the fragment is started and is removed when the fragment is destroyed. While it is
        // enabled, the activity's default back handling is skipped.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backClickListener.onClick();
            }
        });
    }
    public void setBackClickListener(BackClickListener listener) {
        backClickListener = listener;
    }
    private void showInter(){
        ProgressDialog progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage("Loading Ads...");
        // Not cancelable, so the user cannot dismiss it; only the delayed task closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // After 1.5 s the host must still be a StartActivity; a fragment that has left it by then
        // does nothing. The listener is set before the ad is shown, so showWelcome is already
        // wired up when showInterstitial runs.
        new Handler().postDelayed(() -> {
            if (!isAdded()) return;
            ((StartActivity)requireActivity()).inter.setOnInterListener(this:: showWelcome);
            progressDialog.dismiss();
            ((StartActivity)requireActivity()).inter.showInterstitial();
        },1500);
    }
    private void showWelcome(){
        Animation animFadeIn = AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_in_animation);
        RelativeLayout welcomeView = view.findViewById(R.id.welcomeView);
        TextView welcomeTXT = view.findViewById(R.id.welcomeViewTXT);
        welcomeView.startAnimation(animFadeIn);
        welcomeView.setVisibility(View.VISIBLE);
        // The choice layout is hidden while the welcome view plays. It is restored at 2 s, so
        // returning from MainActivity shows the choices again.
        view.findViewById(R.id.parent).setVisibility(View.GONE);

        new Handler().postDelayed(() -> {
            // Reuses the same fade-in animation for the text, 700 ms after the view.
            welcomeTXT.startAnimation(animFadeIn);
            welcomeTXT.setVisibility(View.VISIBLE);
        },700);

        new Handler().postDelayed(() -> {
            if (!isAdded()) return;
            startActivity(new Intent(requireActivity(), MainActivity.class));
            view.findViewById(R.id.parent).setVisibility(View.VISIBLE);
            welcomeView.setVisibility(View.GONE);
            welcomeTXT.setVisibility(View.GONE);
        },2000);

    }
    public interface BackClickListener {
        void onClick();
    }
}
