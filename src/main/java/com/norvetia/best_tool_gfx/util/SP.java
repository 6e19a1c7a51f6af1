/*
 * Static helpers that read and write boolean and int values in one private preferences file, which
 * is opened once and cached in a static field.
 */
package com.norvetia.best_tool_gfx.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SP {

    private static SharedPreferences mPreferences;

    private static SharedPreferences getInstance(Context context) {
        if (mPreferences == null) {
            String fileName = "wall_data_skiiiins";
            // The application context is used, so the cached instance does not keep hold of
            // whichever activity or service called first.
            mPreferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        return mPreferences;
    }


    public static boolean getBoolean(String name, boolean defvalue, Context context) {
        return getInstance(context).getBoolean(name, defvalue);
    }

    public static void setBoolean(String name, boolean value, Context context) {
        // apply writes to disk in the background, but a following get already returns the new
        // value.
        getInstance(context).edit().putBoolean(name, value).apply();
    }

    public static int getInt(String name, int defvalue, Context context) {
        return getInstance(context).getInt(name, defvalue);
    }

    public static void setInt(String name, int value, Context context) {
        getInstance(context).edit().putInt(name, value).apply();
    }

}
