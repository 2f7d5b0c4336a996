package com.draritro.claro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens and the wallpaper service.
 */
public class Utilities {

    /**
     * Formats an hour (0..24, where 24 is midnight at the end of the day) and minute in the
     * format the is24hourformat setting picks.
     */
    public static String getTimeString(int hours, int minutes) {
        if (MyApplication.mysettings.getBoolean("is24hourformat", false)) {
            return String.format(Locale.US, "%02d:%02d", hours, minutes);
        }
        int hour12 = hours % 12 == 0 ? 12 : hours % 12;
        return String.format(Locale.US, "%d:%02d %s", hour12, minutes, hours % 24 < 12 ? "AM" : "PM");
    }

    public static String getFullDateTimeWithSeconds(long timeInMillis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date(timeInMillis));
    }
}
