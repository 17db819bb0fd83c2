/*
 * Handles any broadcast it receives by running a restrictions sync in the Download direction,
 * ignoring the intent and passing null as the third argument.
 */
package com.peldenia.android_apps.keeper.restrictions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.RestrictionAction;
import unnamed.RestrictionsSyncer;

public class RestrictionsChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "RestrictionsChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        RestrictionsSyncer sycner = new RestrictionsSyncer();
        sycner.sync(context, RestrictionAction.Download, null);
    }
}
