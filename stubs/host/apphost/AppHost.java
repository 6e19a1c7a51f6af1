/*
 * Stand-in for the Android device that hosts the app: runs it in Robolectric from its launcher
 * activity, with the content-server and ad stand-ins, and prints what the first screen holds.
 * Start: mvn -q test -Dtest=AppHost (see README.md).
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvetia.best_tool_gfx.config.Config;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Unlike a device, whose main looper runs by itself, Robolectric's main looper runs queued
        // work only when idled, so this idles it every 10 ms, up to 300 times (about 3 seconds),
        // until Config.serverData has been set.
        for (int i = 0; i < 300 && Config.serverData == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + type.getSimpleName() + "; ads: Interstitial " + Config.serverData.Interstitial
                + ", Rewarded " + Config.serverData.Rewarded + ", Native " + Config.serverData.Native
                + ", Banner " + Config.serverData.Banner + "; the screen holds:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + " \"" + ((TextView) view).getText() + "\"");
        } else if (view.getClass().getName().startsWith("com.facebook") || view.getClass().getName().startsWith("com.applovin")) {
            System.out.println(indent + name + " (ad stand-in)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
