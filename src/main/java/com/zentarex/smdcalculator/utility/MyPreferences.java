package com.zentarex.smdcalculator.utility;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Save and retrieve preferences.
 */
public class MyPreferences {

    public static final String AD_FREE = "AdFree";
    public static final boolean AD_FREE_DEFAULT = false;

    private Context context;

    public MyPreferences(Context context) {
        this.context = context;
    }

    /**
     * Save a string preference.
     */
    public void setStringPreferences(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Return a string preference.
     * @return Return the stored value when found, otherwise the given value.
     */
    public String getStringPreferences(String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, value);
    }

    /**
     * Save an int preference.
     */
    public void setIntPreferences(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Return an int preference.
     * @return Return the stored value when found, otherwise the given value.
     */
    public int getIntPreferences(String key, int value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, value);
    }

    /**
     * Save a boolean preference.
     */
    public void setBoolPreferences(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Return a boolean preference.
     * @return Return the stored value when found, otherwise the given value.
     */
    public boolean getBoolPreferences(String key, boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, value);
    }
}
