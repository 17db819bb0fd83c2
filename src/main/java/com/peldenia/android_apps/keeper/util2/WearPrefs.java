/*
 * One shared instance reads and writes int values in the private wear_prefs preferences file of
 * the given context.
 */
package com.peldenia.android_apps.keeper.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class WearPrefs {
    
    private static final WearPrefs instance = new WearPrefs();
    
    private WearPrefs(){}

    public static WearPrefs getInstance() {
        return instance;
    }

    public void putInt2(Context context, String key, int val) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wear_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, val);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getInt2 already sees the new value.
        editor.apply();
    }

    public int getInt2(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wear_prefs", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }
}
