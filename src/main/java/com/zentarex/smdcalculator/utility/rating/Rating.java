/*
 * Counts the app's starts in an int preference and offers to rate the app once. opened adds one to
 * the stored count, and rate shows its dialog only while that count is exactly five.
 */
package com.zentarex.smdcalculator.utility.rating;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zentarex.smdcalculator.R;
import com.zentarex.smdcalculator.utility.MyPreferences;
import com.zentarex.smdcalculator.utility.PlayStore;

/**
 * Count the app's starts and ask once, on the fifth start, to rate the app.
 */
public class Rating {

    private static final String OPENED = "Opened";
    private static final int OPENED_DEFAULT = 0;
    private static final int OPENED_BEFORE_RATING = 5;

    public void opened(AppCompatActivity activity) {
        MyPreferences preferences = new MyPreferences(activity.getApplicationContext());
        // No stored value reads as 0, so the first call stores 1.
        preferences.setIntPreferences(OPENED, preferences.getIntPreferences(OPENED, OPENED_DEFAULT) + 1);
    }

    public void rate(final AppCompatActivity activity) {
        MyPreferences preferences = new MyPreferences(activity.getApplicationContext());
        // The check is for equality, not for at least five, so once the count passes five, rate
        // returns here on every later start.
        if (preferences.getIntPreferences(OPENED, OPENED_DEFAULT) != OPENED_BEFORE_RATING) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.rating_title, activity.getString(R.string.app_name)))
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Rate button opens the store page, while Later has no listener and
                        // only closes the dialog.
                        new PlayStore(activity).open();
                    }
                })
                .setNegativeButton(R.string.rating_later, null)
                .show();
    }
}
