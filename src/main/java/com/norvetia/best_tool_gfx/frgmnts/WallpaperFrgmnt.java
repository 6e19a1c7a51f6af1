/*
 * Fills a two-column wallpaper grid from a JSON list of title and image entries. It fetches the
 * list over the network when Config.ON_OFF_DATA is "1" and a connection is up, and otherwise reads
 * it from the bundled wall.json asset. Both paths parse the "Wallpaper" array into webLists,
 * splice in native-ad rows through putNativeItems, then attach a GridLayoutManager, an
 * AdapterWalls over that same list and a bottom-margin decoration. Native rows span both columns.
 * The options menu shares or opens the store page, and its search view sends each query to the
 * adapter's filter once the adapter exists.
 */
package com.norvetia.best_tool_gfx.frgmnts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.adapter.AdapterWalls;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.models.WallItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class WallpaperFrgmnt extends Fragment {
    /**
     * Holds the parsed wallpapers plus the native rows spliced in, and is handed to AdapterWalls
     * as its source; it is filled completely before the adapter is constructed.
     */
    ArrayList<WallItem>webLists;
    Activity activity;
    private RecyclerView recyclerView;
    /**
     * Stays null until a load succeeds, which is why the search listener checks it.
     */
    private AdapterWalls adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fgrmt_main, container, false);
        // Opts into the options menu so onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recwall);
        webLists = new ArrayList<>();
        activity = getActivity();

        // The network is tried only when remote data is enabled and checkConnectivity reports an
        // active, connected network; every other case reads the bundled asset.
        if (Config.ON_OFF_DATA.equals("1")){
            if (checkConnectivity()){
                loadUrlData();
            }else {
                ambildata();
            }
        }else {
            ambildata();
        }
        
        return view;
    }

    private void loadUrlData() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The loading dialog closes on a fixed 2-second timer, whether the request has answered,
        // succeeded or failed by then.
        new Handler().postDelayed(progressDialog::dismiss, 2000);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, "https://content-host.example/app/walls.json", new Response.Listener<String>(){
            @Override
            public void onResponse(String s){
                // A response that arrives after the screen was left is dropped.
                if (!isAdded()) return;
                try{
                    JSONObject json = new JSONObject(s);
                    JSONArray wallArray = json.getJSONArray("Wallpaper");
                    // Each entry needs "title" and "image"; a missing key throws JSONException
                    // midway, leaving earlier items in webLists but skipping the layout and
                    // adapter setup, and the exception text is shown as a toast.
                    for(int i=0; i< wallArray.length(); i++){
                        JSONObject wallObject = wallArray.getJSONObject(i);
                        WallItem item = new WallItem(wallObject.getString("title"),wallObject.getString("image"), false);
                        webLists.add(item);
                    }

                    //add native ad items
                    putNativeItems();

                    //set span size for wallpaper and native ad (give each item of native ad span size = 2)
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2 );
                    // The span lookup indexes the adapter class's static mFilteredList, not
                    // webLists, so positions follow the list the adapter is showing; a native row
                    // takes both columns of the two-column grid.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return AdapterWalls.mFilteredList.get(position).isNative() ? 2 : 1;
                        }
                    });
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // Native rows are already in webLists at this point, so the adapter receives
                    // them as ordinary positions among the wallpapers.
                    adapter = new AdapterWalls(webLists, getContext(), getActivity());
                    recyclerView.setAdapter(adapter);

                    //Change the margin bottom of last item adapter.
                    int margin = getResources().getDimensionPixelSize(R.dimen.last_item_margin);
                    recyclerView.addItemDecoration(new LastItemMarginDecoration(margin));

                }catch(JSONException ex){
                    ex.printStackTrace();
                    Toast.makeText(getContext(),ex.toString(), Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // A network failure ends here with no fallback to the local asset, so the grid
                // stays without an adapter.
                Toast.makeText(getActivity(),"Error"+error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is created for this single request.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    /**
     * Mutates webLists in place. Lists of 2 or 3 get one native row appended, a list of 4 gets one
     * at index 2, and every other size, 0 and 1 included, goes through the interval loop.
     */
    private void putNativeItems() {
        //if the webLists size is 2 or 3 we will add our native ad at the end, if it is 4 at index 2
        if (webLists.size() == 2) {
            webLists.add(new WallItem("title", "image",true));
        } else if (webLists.size() == 3) {
            webLists.add(new WallItem("title", "image",true));
        } else if (webLists.size() == 4) {
            webLists.add(2, new WallItem("title", "image",true));
        } else {
            /*otherwise we will get "native_rate_in_list"
             from the server data and add the Native Ad in the recyclerView list
             according to "native_rate_in_list"
             */
            int nativeAdInterval = Config.serverData.native_rate_in_list;

            // The bound re-reads size, so each insertion extends the scan. With
            // native_rate_in_list 3 and eight items: i=4 inserts at 3 (size 9), then i=8 inserts
            // at 7 (size 10), leaving native rows at positions 3 and 7 with three wallpapers
            // between them.
            for (int i = 0; i < webLists.size(); i++) {
                if (i % (nativeAdInterval + 1) == 0) {
                    // Skip the first item (index 0)
                    if (i != 0){
                        webLists.add(i - 1, new WallItem("title", "image",true));
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only share, rate and search are handled; any other id returns false, leaving the event
        // unconsumed.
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
            // The query listener is attached when the search item is selected, and attached again
            // on each later selection.
            case R.id.search:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
                Cari (searchView);
                return true;
        }
        return false;
    }
    /**
     * Both callbacks send the text to the same filter; submit returns false so the SearchView
     * keeps its default submit behaviour, while change returns true.
     */
    private void Cari(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // There is no list to filter when it failed to load.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return true;
            }
        });
    }


    private boolean checkConnectivity() {
        // Online means an active network that reports both connected and available; no active
        // network counts as offline.
        ConnectivityManager conn = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }


    /*------------------------------------------------------------------------------------
    --------------------------------- load local data -----------------------------------
    ------------------------------------------------------------------------------------*/
    public String loadJSONFromAsset(){
        String json = null;
        try{
            InputStream is = getActivity().getAssets().open("wall.json");
            // The buffer is sized from available() and filled by one read call, then decoded as
            // UTF-8; any IOException, a missing asset included, makes the method return null.
            int size = is.available();
            byte[]buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }catch(IOException ex){
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /*------------------------------------------------------------------------------------
    ------------------------------ extract data from local ------------------------------
    ------------------------------------------------------------------------------------*/
    public void ambildata(){
        try{
            // Same parsing and setup as the network path but synchronous, with no progress dialog
            // and no attachment check; a JSONException shows its text in a long toast and leaves
            // the grid without an adapter.
            JSONObject json = new JSONObject(loadJSONFromAsset());
            JSONArray wallArray = json.getJSONArray("Wallpaper");
            for(int i =0; i< wallArray.length(); i++){
                JSONObject wallObject= wallArray.getJSONObject(i);
                WallItem item= new WallItem(wallObject.getString("title"),wallObject.getString("image"), false);
                webLists.add(item);
            }


            //add native ad items
            putNativeItems();

            //set span size for wallpaper and native ad (give each item of native ad span size = 2)
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2 );
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return AdapterWalls.mFilteredList.get(position).isNative() ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new AdapterWalls(webLists, getContext(), getActivity());
            recyclerView.setAdapter(adapter);

            //Change the margin bottom of last item adapter.
            int margin = getResources().getDimensionPixelSize(R.dimen.last_item_margin);
            recyclerView.addItemDecoration(new LastItemMarginDecoration(margin));

            }catch(JSONException ex){
                Toast.makeText(getContext(),ex.toString(), Toast.LENGTH_LONG).show();
            }
        }

    /**
     * Adds bottom space under the final row of the two-column grid. The last position always gets
     * the margin, and the one before it gets it too when the count is even, treating the two as
     * sharing a row: with 6 items positions 4 and 5 get it, with 5 items only position 4.
     */
    public static class LastItemMarginDecoration extends RecyclerView.ItemDecoration {
        private final int margin;

        public LastItemMarginDecoration(int margin) {
            this.margin = margin;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The count comes from the RecyclerView state, so native rows are included in it.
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
