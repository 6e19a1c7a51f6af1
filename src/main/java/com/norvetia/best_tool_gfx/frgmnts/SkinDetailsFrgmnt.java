/*
 * Shows one skin from AdapterSkin.mFilteredList at the index passed as the "position" argument,
 * with its title, two instruction texts, its image loaded with Glide, and two native ads. Install
 * downloads the image on a background thread to custom.png in a games/com.mojang/minecraftpe
 * folder. Download either saves the image to an app-named folder or, for spinner items, shows an
 * interstitial, checks the overlay permission and starts ImageOverlayService with the image URL.
 * onCreate creates both folders before onCreateView runs. The preference "current_showing"
 * remembers the position whose overlay was started, so reopening that skin restores the overlay
 * toggle.
 */
package com.norvetia.best_tool_gfx.frgmnts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.norvetia.best_tool_gfx.R;
import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.adapter.AdapterSkin;
import com.norvetia.best_tool_gfx.ads.NativeManager;
import com.norvetia.best_tool_gfx.util.ImageOverlayService;
import com.norvetia.best_tool_gfx.util.SP;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class SkinDetailsFrgmnt extends Fragment {
    private View view;
    /**
     * Static, so every instance shares it. Each onCreateView overwrites it, and the toasts read
     * whichever title was set last.
     */
    public static String title;
    private File dirInstall, dirDown;
    private int position;

    /**
     * This value is passed to setReadTimeout and TIMEOUT_SOCKET to setConnectTimeout, so a read
     * may stall for 15 s and connecting may take 30 s.
     */
    private final int TIMEOUT_CONNECTION = 15000;
    private final int TIMEOUT_SOCKET = 30000;
    private TextView  spinnerActionText;
    /**
     * Local record of whether the overlay is shown; it starts false and handleOverlay sets it to
     * true.
     */
    private boolean overlayState;
    private String url;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frgmt_skin_details,container,false);
        createDialog();
        // The fragment must be created with an arguments Bundle; if the "position" key is missing,
        // the value is 0, the first item.
        position = getArguments().getInt("position");
        NativeManager nativeManager = new NativeManager(view,requireActivity(),requireActivity());
        nativeManager.loadNativeFragment();
        nativeManager.loadNativeFragment2();

        // The default -1 never equals a valid index, so the toggle is restored only when this
        // position is the one stored by handleOverlay.
        if (SP.getInt("current_showing", -1, requireActivity()) == position) {
            handleOverlay();
        }

        view.findViewById(R.id.download).setOnClickListener(view -> download());
        view.findViewById(R.id.install).setOnClickListener(this::install);

        // Strip image extensions from the file name to get the display title
        title = AdapterSkin.mFilteredList.get(position).getName();
        // replace removes each extension wherever it appears, in this order: "steve.png" becomes
        // "steve", and "a.png.jpg" becomes "a.png" and then "a".
        title = title.replace(".jpg","");
        title = title.replace(".jpeg","");
        title = title.replace(".png","");
        title = title.replace(".webp","");

        ((TextView)view.findViewById(R.id.title)).setText(title);
        ((TextView)view.findViewById(R.id.desc)).setText(AdapterSkin.mFilteredList.get(position).getHow_to_install());
        ((TextView)view.findViewById(R.id.desc_2)).setText(AdapterSkin.mFilteredList.get(position).getHow_to_install_2());

        // The same link feeds the preview, the overlay service and both downloads.
        url = AdapterSkin.mFilteredList.get(position).getInstall();
        ImageView imageView = view.findViewById(R.id.imageView);
        Glide.with(this)
                .load(url)
                .centerCrop()
                .into(imageView);
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateView, so both folders exist before any button can be tapped. From
        // Android 11 (API 30) the folders sit under the public Documents directory, and on earlier
        // versions under the external storage root. mkdirs also creates missing parents.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+"/games/com.mojang/minecraftpe/");
        } else { dirInstall = new File(Environment.getExternalStorageDirectory()+"/games/com.mojang/minecraftpe/"); }
        if(!dirInstall.exists()){ dirInstall.mkdirs(); }


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirDown = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+"/"+getString(R.string.app_name));
        } else { dirDown = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name)); }
        if(!dirDown.exists()){ dirDown.mkdirs(); }
    }

    private void handleOverlay() {
        // Marks the list item and stores this position, so a later onCreateView for the same skin
        // calls this method again.
        overlayState = true;
        AdapterSkin.mFilteredList.get(position).setShowing(overlayState);
        SP.setInt("current_showing", position, requireActivity());

        CardView spinnerActionButton = view.findViewById(R.id.spinnerAction);
        spinnerActionText = view.findViewById(R.id.spinnerActionTXT);
        spinnerActionButton.setVisibility(View.VISIBLE);

        // Each broadcast toggles the overlay in the service; the label tracks the state
        spinnerActionButton.setOnClickListener(v -> {
            Intent intent = new Intent("com.mods.OVERLAY_BUTTON_CLICKED");

            // Right after handleOverlay the state is true, so the first tap takes the else branch:
            // it sends the broadcast, sets the state to false and shows the show label.
            if (!overlayState) {
                requireActivity().sendBroadcast(intent);
                overlayState = true;
                spinnerActionText.setText(getString(R.string.hide_spinner));
            } else {
                requireActivity().sendBroadcast(intent);
                overlayState = false;
                spinnerActionText.setText(getString(R.string.show_spinner));
            }
        });
    }

    /**
     * Matched in onActivityResult to recognise the return from the overlay settings screen.
     */
    private static final int SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST = 1001;

    private void permissionDialog() {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_permission);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog's current window attributes first, so only width, height and gravity
        // change. The transparent background lets the layout's own shape show instead of the
        // default frame.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(layoutParams);

        dialog.findViewById(R.id.givePermission).setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireActivity().getPackageName()));
            // Opens the system overlay permission page for this package; onActivityResult handles
            // the outcome.
            startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST);
            dialog.dismiss();
        });

        dialog.show();
    }

    private void checkPermission() {
        // Without the draw-over-apps permission, the explanation dialog is shown and the overlay
        // waits for onActivityResult. With the permission, the overlay starts at once.
        if (!Settings.canDrawOverlays(requireContext())) {
            permissionDialog();
        } else {
            startOverlay();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used. The permission is queried again instead, so the overlay starts
        // only if it was granted on the settings screen.
        if (requestCode == SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST && Settings.canDrawOverlays(requireContext())) {
            startOverlay();
        }
    }

    private void startOverlay() {
        // The service receives the image link as the "url" extra. handleOverlay then records this
        // position and shows the toggle.
        Intent serviceIntent = new Intent(requireActivity(), ImageOverlayService.class);
        serviceIntent.putExtra("url", url);
        requireActivity().startService(serviceIntent);
        handleOverlay();
    }


    private void createDialog(){
        ProgressDialog progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage("Loading Sking...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Dismissed after a fixed 1.5 s, whenever the image actually finishes loading.
        new Handler().postDelayed(progressDialog::dismiss,1500);

    }

    public void download(){
        // Spinner items go through the ad and overlay path instead of being saved.
        if(AdapterSkin.mFilteredList.get(position).isSpinner()){
            loadSpinner();
        }else{
            // A number from 0 to 999 is appended after the full name. For example, a name
            // "steve.png" with 42 is written as "/steve.png42.png" in dirDown, so repeated saves
            // of one skin can use different files.
            Random rand = new Random();
            int randomNumber = rand.nextInt(1000);
            saveFile(AdapterSkin.mFilteredList.get(position).getInstall(),"/"+AdapterSkin.mFilteredList.get(position).getName()+randomNumber+".png");
        }

    }

    /**
     * After 2 s an interstitial is shown, with the overlay permission check set as its listener,
     * unless the page has been left by then.
     */
    private void loadSpinner(){
        ProgressDialog progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading Skin...");
        progressDialog.show();
        new Handler().postDelayed(() -> {
            if (!isAdded()) return;
            ((MainActivity)requireActivity()).inter.setOnInterListener(this::checkPermission);
            ((MainActivity)requireActivity()).inter.showInterstitial();
            progressDialog.dismiss();
        },2000);
    }

    /**
     * The install button's click handler; the View parameter is unused.
     */
    public void install(View view){
        installFile(AdapterSkin.mFilteredList.get(position).getInstall());
    }

    private void installFile(final String download_link){
        ProgressDialog progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage("Installing Skin...");
        progressDialog.show();

        // Network and file work run off the main thread, where Android forbids network calls; UI
        // updates are posted back to the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(download_link);
                    URLConnection connection = url.openConnection();
                    connection.setReadTimeout(TIMEOUT_CONNECTION);
                    connection.setConnectTimeout(TIMEOUT_SOCKET);

                    InputStream inputStream = connection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream,5*1024);

                    // The file name is fixed, so each install replaces the skin installed before.
                    FileOutputStream fileOutputStream = new FileOutputStream(dirInstall+"/custom.png");
                    byte[] buffer = new byte[5*1024];
                    int byteCount;

                    // read returns -1 at the end of the stream. Only byteCount bytes are written
                    // because a read may fill just part of the buffer; a 12 KB image might arrive
                    // as 5120, 5120 and 2048 bytes.
                    while ((byteCount =bufferedInputStream.read(buffer))!=-1){
                        fileOutputStream.write(buffer,0,byteCount);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    // requireActivity throws if the fragment was detached during the download.
                    // That exception lands in the catch block, whose posted task checks isAdded
                    // before showing the toast.
                    requireActivity().runOnUiThread(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(requireActivity(), "Install Success skin "+title, Toast.LENGTH_LONG).show();
                        refreshAndroidGallery(Uri.fromFile(new File(dirInstall+"/custom.png")));

                        ((MainActivity)requireActivity()).inter.setOnInterListener(()->{});
                        ((MainActivity)requireActivity()).inter.showInterstitial();
                    });
                }catch (Exception e){
                    // A failed download closes the dialog and says so, unless the page was left.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (isAdded()) Toast.makeText(requireActivity(), "Install Failed skin "+title, Toast.LENGTH_LONG).show();
                    });
                }
            }
        });
        thread.start();
    }

    private void saveFile(final String download_link, final String fileName) {
        ProgressDialog progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage("Installing Skin...");
        progressDialog.show();

        Thread thread = new Thread(() -> {
            try {
                URL url = new URL(download_link);
                URLConnection connection = url.openConnection();
                connection.setReadTimeout(TIMEOUT_CONNECTION);
                connection.setConnectTimeout(TIMEOUT_SOCKET);

                InputStream inputStream = connection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 5 * 1024);

                // fileName begins with "/", so the path lands inside dirDown.
                FileOutputStream fileOutputStream = new FileOutputStream(dirDown + fileName);
                byte[] buffer = new byte[5 * 1024];
                int byteCount;

                while ((byteCount = bufferedInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteCount);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                // The success UI waits another 2 s, and the progress dialog stays up until then. A
                // page left by then shows nothing.
                requireActivity().runOnUiThread(() -> new Handler().postDelayed(() -> {
                    if (!isAdded()) return;
                    Toast.makeText(requireActivity(), "Save Success to Folder " + getString(R.string.app_name), Toast.LENGTH_LONG).show();
                    refreshAndroidGallery(Uri.fromFile(new File(dirDown + fileName)));
                    ((MainActivity)requireActivity()).inter.setOnInterListener(()->{});
                    ((MainActivity)requireActivity()).inter.showInterstitial();
                    progressDialog.dismiss();
                },2000));

            } catch (Exception e) {
                // Built on the main looper because this code runs on the download thread, which
                // has no looper for a plain new Handler() to use.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    if (isAdded()) Toast.makeText(requireActivity(), "Save Failed to Folder " + getString(R.string.app_name), Toast.LENGTH_LONG).show();
                });
            }
        });
        thread.start();
    }


    public void refreshAndroidGallery(Uri fileUri){
        // Asks the media scanner to index the file so gallery apps list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(fileUri);
        requireActivity().sendBroadcast(intent);
    }

}
