/*
 * Saves the referrer extra of each received broadcast into PreferenceStore under the
 * install_referrer key.
 */
package com.peldenia.android_apps.keeper.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PreferenceStore;

public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final String LOG_TAG = "InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore.putString("install_referrer", intent.getStringExtra("referrer"));
    }
}
