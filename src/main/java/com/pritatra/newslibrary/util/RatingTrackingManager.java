/*
 * Counts app launches in a private preferences file and, on launches whose count is a multiple of
 * a configured interval, asks the user to rate the app in the store. showRating raises the count
 * first, then checks two flags that the buttons in showRateDialog set. The rated flag ends
 * prompting. The decline flag suppresses prompting until the count reaches a multiple of a second
 * configured interval. Both methods share one Editor, so button clicks write into the same
 * preferences file that showRating reads.
 */
package com.pritatra.newslibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pritatra.newslibrary.R;

/**
 * Class specific to show rating by the user in the Play Store.
 */
public class RatingTrackingManager {

    // Debug tag, for logging
    private static final String TAG = RatingTrackingManager.class.getSimpleName();

    private static final String PREFERENCE_RATING_TRACKER_KEY = "apprater";
    private static final String TRACK_APPLICATION_OPEN = "launch_count";
    private static final String TRACK_DONT_SHOW_AGAIN = "dontshowagain";
    private static final String TRACK_RATE_APPLICATION = "rateapplication";

    /**
     *
     * @param mContext Context of the Activity
     *
     */
    public static void showRating(Context mContext) {

        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_RATING_TRACKER_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The count is stored before any flag check, so launches keep being counted after the user
        // has rated or declined.
        long launch_count = sp.getLong(TRACK_APPLICATION_OPEN, 0);
        launch_count++;
        editor.putLong(TRACK_APPLICATION_OPEN, launch_count).commit();

        if (sp.getBoolean(TRACK_RATE_APPLICATION, false)) {
            return;
        }

        // Example with a reset interval of 10: after a decline at launch 6, launches 7 to 9 return
        // early; at launch 10 the flag is cleared and the check below decides whether the dialog
        // shows on that same launch. A non-numeric resource throws NumberFormatException, and zero
        // makes the modulus throw ArithmeticException.
        int resetIntervalModulus = Integer.parseInt(mContext.getString(R.string.application_rating_interval_reset));
        if (sp.getBoolean(TRACK_DONT_SHOW_AGAIN, false)) {
            if (launch_count % resetIntervalModulus == 0){
                editor.putBoolean(TRACK_DONT_SHOW_AGAIN, false).commit();
            }else{
                return;
            }
        }

        int launchIntervalModulus = Integer.parseInt(mContext.getString(R.string.application_rating_interval));
        // Example with an interval of 5: the dialog shows on launches 5, 10, 15 and so on.
        if (launch_count % launchIntervalModulus == 0) {
            showRateDialog(mContext, editor);
        }

    }

    /**
     *
     * @param mContext Context of the Activity
     * @param editor Editor for preferences
     *
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage(R.string.dialog_rate_popup_message);
        dialog.setPositiveButton(R.string.dialog_rate_popup_positive_button_message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the store page for the package named in the app_package string; if no app
                // handles market URIs, startActivity throws ActivityNotFoundException.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getString(R.string.app_package))));
                // Callers may pass a null editor, and then a click records nothing, so prompting
                // continues on schedule.
                if (editor != null) {
                    editor.putBoolean(TRACK_RATE_APPLICATION, true).commit();
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.dialog_rate_popup_negative_button_message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (editor != null) {
                    editor.putBoolean(TRACK_DONT_SHOW_AGAIN, true).commit();
                }
                dialog.dismiss();
            }
        });
        // Nothing is written here, so the dialog returns at the next interval multiple.
        dialog.setNeutralButton(R.string.dialog_rate_popup_neutral_button_message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
