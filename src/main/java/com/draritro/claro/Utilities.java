package com.draritro.claro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.draritro.claro.marketing.GoogleCommunityInviteActivity;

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
        // Midnight stored as 24 prints "24:15" with the 24-hour setting and "12:15 AM" without it,
        // because 24 % 12 and 24 % 24 are both 0.
        if (MyApplication.mysettings.getBoolean("is24hourformat", false)) {
            return String.format(Locale.US, "%02d:%02d", hours, minutes);
        }
        // Both 0 and 12 show as 12, and 13 shows as 1.
        int hour12 = hours % 12 == 0 ? 12 : hours % 12;
        return String.format(Locale.US, "%d:%02d %s", hour12, minutes, hours % 24 < 12 ? "AM" : "PM");
    }

    public static String getFullDateTimeWithSeconds(long timeInMillis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date(timeInMillis));
    }

    /** Tells a user of the locked app once what unlocking adds, with a way to the unlock screen. */
    public static void showTrialPeriodMessage(final Activity activity) {
        // The flag is written before the dialog shows, so the message counts as shown even if it
        // is dismissed without a choice. commit() writes at once.
        MyApplication.mysettings.edit().putBoolean("trialmessageshown", true).commit();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.txt_trialTitle)
                .setMessage(R.string.message_unlock)
                .setPositiveButton(R.string.txt_unlock, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, unlockActivity.class));
                    }
                })
                .setNegativeButton(R.string.txt_Ok, null)
                .show();
    }

    /** Shows the usage note; with offerDoNotShow the user can turn it off ("donotshow_note"). */
    public static void showNotes(Activity activity, boolean offerDoNotShow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.txt_noteTitle)
                .setMessage(R.string.txt_note)
                .setPositiveButton(R.string.txt_Ok, null);
        if (offerDoNotShow) {
            builder.setNegativeButton(R.string.txt_doNotShow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyApplication.mysettings.edit().putBoolean("donotshow_note", true).commit();
                }
            });
        }
        builder.show();
    }

    /** Every fifth call invites the user to the community page, until the user has followed it once ("isGPlusclicked"). */
    public static void ProcessGoogleCommunityInvite(Activity activity) {
        // Once this flag is set, the counter stops growing.
        if (MyApplication.mysettings.getBoolean("isGPlusclicked", false)) {
            return;
        }
        // The count is stored before the check, so the invite opens on the 5th, 10th, 15th call
        // and so on.
        int count = MyApplication.mysettings.getInt("communityinvitecount", 0) + 1;
        MyApplication.mysettings.edit().putInt("communityinvitecount", count).commit();
        if (count % 5 == 0) {
            activity.startActivity(new Intent(activity, GoogleCommunityInviteActivity.class));
        }
    }
}
