package com.dornebex.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class util {

    private static final String PREFERENCES_FILE = "Prefs";

    /**
     * Local time with no zone suffix, in the device's default locale.
     */
    public static String getISO8601StringForDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Returns the stored string, or defaultValue when none is stored.
     */
    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        return ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).getString(settingName, defaultValue);
    }
}
