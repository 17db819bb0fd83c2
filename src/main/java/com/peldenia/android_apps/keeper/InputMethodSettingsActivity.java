/*
 * Forwards straight to SettingsActivity and finishes without showing anything of its own.
 */
package com.peldenia.android_apps.keeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.options.SettingsActivity;

public class InputMethodSettingsActivity extends Activity {
    private static final String TAG = "InputMethodSettingsActivity";
    public static final String FINISH_ON_BACK = "finish_on_back";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
        // SINGLE_TOP avoids stacking a second SettingsActivity when one is already on top;
        // FINISH_ON_BACK is passed as true for SettingsActivity to read.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(FINISH_ON_BACK, true);
        startActivity(intent);
        // Finishing right after the start keeps this activity off the back stack.
        finish();
    }
}
