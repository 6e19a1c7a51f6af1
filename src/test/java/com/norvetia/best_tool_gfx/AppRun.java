package com.norvetia.best_tool_gfx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetia.best_tool_gfx.activities.MainActivity;
import com.norvetia.best_tool_gfx.activities.StartActivity;
import com.norvetia.best_tool_gfx.config.Config;
import com.norvetia.best_tool_gfx.util.SP;

import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the app as its users do: from StartActivity, against the content-server stand-in, on a
 * screen tall enough to hold every row of the lists.
 */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
public abstract class AppRun {
    protected static final String SETTINGS = "warlito/MODS JSON.json";

    @Before
    public void serve() throws Exception {
        ContentServer.start();
        Config.ON_OFF_DATA = "1";
        Config.currentImage = null;
        // SP keeps the preferences of the first application it saw; each test has a new one.
        Field preferences = SP.class.getDeclaredField("mPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        ShadowLog.clear();
    }

    /** Serves a copy of the content whose settings have these keys set to these values; returns the copy. */
    protected static Path settings(Object... keysAndValues) throws Exception {
        Path copy = Files.createTempDirectory("content");
        try (Stream<Path> files = Files.walk(ContentServer.FILES.toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(ContentServer.FILES.toPath().relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        Path settings = copy.resolve(SETTINGS);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(settings), StandardCharsets.UTF_8));
        for (int i = 0; i < keysAndValues.length; i += 2) json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        Files.write(settings, json.toString().getBytes(StandardCharsets.UTF_8));
        ContentServer.serve(copy.toFile());
        return copy;
    }

    protected static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Moves the main thread's clock on, running what was posted for that time. */
    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static StartActivity start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleUntil(() -> start.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        return start;
    }

    /** The start loads the settings; then MainActivity opens as the gender screen opens it. */
    protected static MainActivity main() {
        start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
        return main;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment's list, once its adapter is set, laid out tall enough to bind every row. */
    protected static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recwall);
        idleUntil(() -> list.getAdapter() != null);
        layout(list);
        return list;
    }

    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    protected static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static MenuItem menu(MainActivity main, Fragment list, int id) {
        MenuBuilder menu = new MenuBuilder(main);
        list.onCreateOptionsMenu(menu, main.getMenuInflater());
        return menu.findItem(id);
    }

    /** Selects the list's search item, as the action bar does, and types the query. */
    protected static void search(MainActivity main, Fragment list, String query) {
        MenuItem search = menu(main, list, R.id.search);
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, search);
        ((SearchView) search.getActionView()).setQuery(query, false);
        idleUntil(() -> true);
    }

    protected static boolean locked(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).getClass().getSimpleName().startsWith("Locked");
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** How many ads of that kind the ad stand-ins were asked to show. */
    protected static long adsShown(String kind) {
        return ShadowLog.getLogsForTag("AdStandIn").stream().filter(log -> log.msg.startsWith(kind)).count();
    }

    protected static boolean hasChild(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) if (type.isInstance(group.getChildAt(i))) return true;
        return false;
    }
}
