/*
 * Forwards screen on and off broadcasts to MainService by starting it with a boolean
 * "screen_state" extra: true after a screen-off broadcast, false after a screen-on one.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.keeperfill.MainService;

public class ScreenReceiver extends BroadcastReceiver {

    private boolean screenOff = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MainService.class);

        // Any other action leaves the flag unchanged, so the service is started again with the
        // receiver's previous value.
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
        }
        serviceIntent.putExtra("screen_state", screenOff);
        context.startService(serviceIntent);
    }

}
