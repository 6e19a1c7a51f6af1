package com.norvetia.best_tool_gfx.frgmnts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.adapter.AdapterSkin;
import com.norvetia.best_tool_gfx.ads.NativeManager;
import com.norvetia.best_tool_gfx.ads.RewardedManager;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.models.SkinItem;
import com.norvetia.best_tool_gfx.util.SP;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows skins in a two-column grid with native ad rows mixed in. Tapping a locked skin opens the
 * watch-to-unlock dialog. Tapping an open skin counts toward an interstitial and then goes to
 * itemClickListener.
 */
public class SkinFrgmnt extends Fragment {
    /**
     * clicks counts unlocked-skin taps for as long as this fragment's view lives. clicksToShowInter
     * holds the next count at which an interstitial is due.
     */
    private int clicks = 0;
    private int clicksToShowInter;
    ArrayList<SkinItem> webLists;
    private ItemClickListener itemClickListener;
    private RecyclerView recyclerView;
    private AdapterSkin adapter;
    private Dialog rewardedDialog;
    /**
     * Index into AdapterSkin.mFilteredList, native rows included, of the last tapped row.
     * navigate() and the rewarded callbacks both read it, so it must not change between the tap
     * and the reward.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fgrmt_main, container, false);
        setHasOptionsMenu(true);
        // read clicks_to_show_inter from the server data
        clicksToShowInter = Config.serverData.clicks_to_show_inter;
        clicks = 0;

        // Load initial rewarded dialog and set onClick to rewarded ad
        rewardedDialog();

        // Both loaders append to this list, so it must exist before either one runs.
        webLists = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recwall);
        recyclerView.setHasFixedSize(true);

        /*If ON_OFF_DATA in config is 1 it mean that we will show data from url else we will show
        data from local file*/
        if (Config.ON_OFF_DATA.equals("1")) {
            // Remote data is used only when ON_OFF_DATA is "1" and a network is up. Otherwise the
            // bundled asset is read, so the asset must keep the same "Skin" layout.
            if (checkConnectivity()) {
                loadUrlData();
            } else {
                ambildata();
            }
        } else {
            ambildata();
        }

        return view;
    }


    /*------------------------------------------------------------------------------------
    ----------------------------- load data from url ------------------------------------
    ------------------------------------------------------------------------------------*/
    private void loadUrlData() {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, "https://content-host.example/app/skins.json", s -> {
            // A response that arrives after the screen was left is dropped.
            if (!isAdded()) return;
            try {
                JSONObject json = new JSONObject(s);
                JSONArray skinArray = json.getJSONArray("Skin");
                for (int i = 0; i < skinArray.length(); i++) {
                    JSONObject skinObject = skinArray.getJSONObject(i);
                    // Every key is required. A missing one throws JSONException, which leaves the
                    // parsed items in webLists but skips the grid and adapter setup below; the
                    // dialog then closes with an "Error" toast.
                    SkinItem item = new SkinItem(false, skinObject.getBoolean("locked"), false, skinObject.getBoolean("is_spinner"), skinObject.getInt("id"), skinObject.getString("name_skin"), skinObject.getString("install"), skinObject.getString("how_to_install"), skinObject.getString("how_to_install_2"));
                    webLists.add(item);
                }

                //put native ad items
                putNativeItems();

                //put unLockedItems

                putUnLockedItems();

                //set span size for skin and native ad(give each item of native ad span size = 2)
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                // Runs after the native rows are inserted. A native row spans both columns, so
                // each ad fills a whole row.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return AdapterSkin.mFilteredList.get(position).isNative() ? 2 : 1;
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);

                /**
                 * Set Adapter to recyclerView and display list Skins items
                 */
                adapter = new AdapterSkin(webLists, getContext(), getActivity());
                recyclerView.setAdapter(adapter);

                // return adapter item on click
                adapterItemClick();

                //Change the margin bottom of last item adapter.
                int margin = getResources().getDimensionPixelSize(R.dimen.last_item_margin);
                recyclerView.addItemDecoration(new LastItemMarginDecoration(margin));
                progressDialog.dismiss();

            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.d("TAG_SKINS", ex.toString());
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            if (!isAdded()) return;
            Toast.makeText(getContext(), "Error, no internet connection", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        });
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    //Handles item clicks: unlocked items may show an interstitial and then navigate, locked items open the rewarded dialog.
    private void adapterItemClick() {
        // Called for taps on any row. For a locked row the index is kept so that the reward
        // unlocks that same row.
        adapter.setClicksToShowInter(position -> {
            this.position = position;
            if (!AdapterSkin.mFilteredList.get(position).isLocked()) {
                ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("Loading ads...");
                progressDialog.show();
                // The ad and the navigation run 2000 ms after the tap, while the "Loading ads..."
                // dialog is shown.
                new Handler().postDelayed(() -> {
                    // Example with clicks_to_show_inter = 3: interstitials come at clicks 3, 6 and
                    // 9, because the threshold moves up by 3 each time it is reached. With 1 the
                    // first branch fires on every click. With 0, clicks (already 1 here) never
                    // equals the threshold, so no interstitial is shown.
                    clicks++;
                    /*
                       if clicks_to_show_inter is 1 that mean that we
                       will show inter after each skin click.
                     */
                    if (clicksToShowInter == 1) {
                        ((MainActivity) requireActivity()).inter.setOnInterListener(() -> {
                        });
                        ((MainActivity) requireActivity()).inter.showInterstitial();
                        /*
                          that mean we will show inter ads after each defied click from clicks_to_show_inter.
                          ex: if clicks_to_show_inter is 3 that mean that we will show inter after each
                          three skin click.
                         */
                    } else if (clicksToShowInter == clicks) {
                        ((MainActivity) requireActivity()).inter.setOnInterListener(() -> {
                        });
                        ((MainActivity) requireActivity()).inter.showInterstitial();

                        // The threshold is raised instead of resetting clicks, so the next ad is
                        // due clicks_to_show_inter taps later.
                        clicksToShowInter = clicksToShowInter + Config.serverData.clicks_to_show_inter;
                    }
                    // The inter listener is empty, so navigation does not wait for the
                    // interstitial to close; it runs straight after showInterstitial().
                    navigate();
                    progressDialog.dismiss();

                }, 2000);
            } else {
                // The same dialog built in rewardedDialog() is reused for every locked tap.
                rewardedDialog.show();
            }
        });
    }

    private void rewardedDialog() {
        // Built once per view creation. The watch button is hidden while an ad loads and made
        // visible again on every dismiss.
        rewardedDialog = new Dialog(getContext());
        rewardedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardedDialog.setCancelable(true);
        rewardedDialog.setContentView(R.layout.dialog_watch_to_unlock);
        Window window = rewardedDialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width, height and gravity change.
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wlp);

        //show native dialog
        NativeManager nativeManager = new NativeManager(true,rewardedDialog, requireActivity(), requireContext());
        // Uses requireActivity(), so this method must run while the fragment is attached, as it
        // does from onCreateView.
        nativeManager.loadNativeMainAndDialog();

        TextView textRewarded = rewardedDialog.findViewById(R.id.rewardedTitle);
        ProgressBar progressBar = rewardedDialog.findViewById(R.id.loadingRewarded);
        Button button = rewardedDialog.findViewById(R.id.watchAdButton);
        ImageView closeRewarded = rewardedDialog.findViewById(R.id.closeRewarded);

        // Set the click listener for the "Close" button
        closeRewarded.setOnClickListener(view -> {
            // Dismiss the dialog when the "Close" button is clicked
            button.setVisibility(View.VISIBLE);
            rewardedDialog.dismiss();
        });
        // Dismissing restores only the button. The text set by onRewardedFailed stays for later
        // openings.
        rewardedDialog.setOnDismissListener(dialogInterface -> {
            // Reset button
            button.setVisibility(View.VISIBLE);
        });
        button.setOnClickListener(view -> {
            button.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Waits 2000 ms with the progress bar showing before asking for the rewarded ad.
            new Handler().postDelayed(() -> {
                showRewarded(button, textRewarded);
                progressBar.setVisibility(View.GONE);
            }, 2000);//2 seconds
        });
    }

    /*Show the rewarded ad from the activity and unlock the clicked item
      once the reward is earned
     */
    private void showRewarded(Button button, TextView textRewarded) {
        ((MainActivity) requireActivity()).adReward.setRewardedListener(new RewardedManager.RewardedListener() {
            @Override
            public void onRewardedCompleted() {
                rewardedDialog.dismiss();
                // Unlocks the row at the position saved when the locked item was tapped. The key
                // given to SP is the item id as text, the same key putUnLockedItems reads on the
                // next load, so ids must stay unique and stable across both data sources.
                AdapterSkin.mFilteredList.get(position).setLocked(false);

                //Save the unlocked state
                SP.setBoolean(AdapterSkin.mFilteredList.get(position).getId() + "", true, requireContext());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onRewardedFailed() {
                // On failure the watch button stays hidden, so the dialog can only be closed by
                // the close icon, back or an outside touch.
                button.setVisibility(View.GONE);
                textRewarded.setText(getString(R.string.ad_is_not_available));
            }

            @Override
            public void onAdClosed() {
                rewardedDialog.dismiss();
            }
        });

        ((MainActivity) requireActivity()).adReward.showRewarded();
    }


    private void navigate() {
        // setItemClickListener must have been called before the first unlocked tap, because there
        // is no null check here.
        itemClickListener.onClick(position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    /**
     * -----------------------------------------------------------------------------------
     * -------------------- Show Native ad in the recyclerView list ----------------------
     * -----------------------------------------------------------------------------------
     */
    private void putNativeItems() {

        /*if the webLists size is 2 or 3 we will add our native ad at the end,
          if it is 4 we will add it at index 2.
         */
        if (webLists.size() == 2) {
            // Lists of 0 or 1 items get no native row, because the loop below only reaches index 0
            // and skips it. Lists of 2 or 3 get one at the end, and a list of 4 gets one in the
            // middle.
            webLists.add(new SkinItem(true, false, false, false, -1, "name_skin", "install", "how_to_install", "how_to_install_2"));
        } else if (webLists.size() == 3) {
            webLists.add(new SkinItem(true, false, false, false, -1, "name_skin", "install", "how_to_install", "how_to_install_2"));
        } else if (webLists.size() == 4) {
            webLists.add(2, new SkinItem(true, false, false, false, -1, "name_skin", "install", "how_to_install", "how_to_install_2"));
        } else {
            /*otherwise we will get "native_rate_in_list"
             from the server data and add the Native Ad in the recyclerView list
             according to "native_rate_in_list"
             */
            int nativeAdInterval = Config.serverData.native_rate_in_list;

            // The list grows while it is walked, so i also passes over the rows just inserted.
            // Example with native_rate_in_list = 3 and 10 skins: i = 4 inserts at 3, i = 8 inserts
            // at 7, and the loop ends at size 12. That leaves 3 skins before each ad and 4 after
            // the last one. native_rate_in_list is expected to be 1 or more.
            for (int i = 0; i < webLists.size(); i++) {
                if (i % (nativeAdInterval + 1) == 0) {
                    // Skip the first item (index 0)
                    if (i != 0) {
                        webLists.add(i - 1, new SkinItem(true, false, false, false, -1, "name_skin", "install", "how_to_install", "how_to_install_2"));
                    }
                }
            }
        }
    }

    //put unLockedItems
    private void putUnLockedItems() {
        // Applies the unlocks saved by onRewardedCompleted. Native rows carry id -1 and are
        // created unlocked, so calling this before or after putNativeItems gives the same result.
        for (int i = 0; i < webLists.size(); i++) {
            SkinItem item = webLists.get(i);
            //Read the saved unlocked state
            boolean isUnLocked = SP.getBoolean(item.getId()+"", false, requireContext());
            if (isUnLocked){
                item.setLocked(false);
            }
        }
    }



    private boolean checkConnectivity() {
        ConnectivityManager conn = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active.
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.shareit)
                        + " https://play.google.com/store/apps/details?id=com.norvetia.best_tool_gfx");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                return true;

                case R.id.menu_rate:
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.norvetia.best_tool_gfx"));
                    startActivity(i);
                    return true;
            case R.id.search:
                // The query listener is attached only once the search item is selected.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
                Cari(searchView);
                return true;
        }
        return false;
    }

    private void Cari(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // There is no list to filter when it failed to load.
                if (adapter != null) adapter.getFilter().filter(query);
                // Returning false on submit leaves SearchView's default submit handling in place.
                // Text changes are reported as handled.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return true;
            }
        });
    }


    /*------------------------------------------------------------------------------------
    --------------------------------- load local data -----------------------------------
    ------------------------------------------------------------------------------------*/
    public String loadJSONFromAsset() {
        String json = null;
        try {
            // Reads the whole asset with one read() sized by available(). Returns null on any
            // IOException.
            InputStream is = getActivity().getAssets().open("skin_craft.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /*------------------------------------------------------------------------------------
    ------------------------------ extract data from local ------------------------------
    ------------------------------------------------------------------------------------*/
    public void ambildata() {
        try {
            JSONObject json = new JSONObject(loadJSONFromAsset());
            JSONArray skinArray = json.getJSONArray("Skin");
            for (int i = 0; i < skinArray.length(); i++) {
                JSONObject skinObject = skinArray.getJSONObject(i);
                // Uses the same keys as the remote "Skin" entries. A missing key ends the load
                // with an "Error" toast and no adapter.
                SkinItem item = new SkinItem(false, skinObject.getBoolean("locked"),
                        false,
                        skinObject.getBoolean("is_spinner"),
                        skinObject.getInt("id"), skinObject.getString("name_skin"),
                        skinObject.getString("install"),
                        skinObject.getString("how_to_install"),
                        skinObject.getString("how_to_install_2"));
                webLists.add(item);
            }

            //UnLockedItems
            putUnLockedItems();

            //put native ad items
            putNativeItems();

            //set span size for skin and native ad(give each item of native ad span size = 2)
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return AdapterSkin.mFilteredList.get(position).isNative() ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);

            /**
             * Set Adapter to recyclerView and display list Skins items
             */
            adapter = new AdapterSkin(webLists, getContext(), getActivity());
            recyclerView.setAdapter(adapter);

            // return adapter item on click
            adapterItemClick();

            //Change the margin bottom of last item adapter.
            int margin = getResources().getDimensionPixelSize(R.dimen.last_item_margin);
            recyclerView.addItemDecoration(new LastItemMarginDecoration(margin));

        } catch (JSONException ex) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a bottom margin to the last grid row. With two columns and an even count, the last two
     * items share that row, so both get it: 6 items give positions 4 and 5, while 5 items give
     * only position 4. The rule counts items only, not the span of native rows.
     */
    public static class LastItemMarginDecoration extends RecyclerView.ItemDecoration {
        private final int margin;

        public LastItemMarginDecoration(int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();

            if (position == itemCount - 1) {
                // Last item
                outRect.bottom = margin;
            } else if (position == itemCount - 2 && itemCount % 2 == 0) {
                // Before-last item when the item count is even
                outRect.bottom = margin;
            } else {
                outRect.bottom = 0;
            }
        }
    }

}
