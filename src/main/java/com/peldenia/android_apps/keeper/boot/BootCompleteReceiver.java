/*
 * On boot completion, starts the KeeperFillWatchdog service only when both the watchdog and the
 * fill service are supported. It then refreshes the fill service through FillServiceHelper in
 * every case.
 */
package com.peldenia.android_apps.keeper.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.fastfill.KeeperFillWatchdog;

import unnamed.AppSettings;
import unnamed.FillServiceHelper;

public class BootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = BootCompleteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppSettings.isWatchdogSupported() && FillServiceHelper.isSupported(context)) {
            Intent keeperFillService = new Intent(context, KeeperFillWatchdog.class);
            context.startService(keeperFillService);
        }

        new FillServiceHelper(context).update();
    }

}
