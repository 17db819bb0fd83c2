/*
 * Reacts to each incoming broadcast by creating an AppRestrictionsLoader and loading restrictions
 * with the Download cache behavior. No callback is passed, so the receiver never learns the
 * outcome.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.enforcement.restrictions.AppRestrictionsLoader;

public class RestrictionsChangedReceiver extends BroadcastReceiver {
    
    @SuppressWarnings("unused")
    private static final String TAG = RestrictionsChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive ( Context context, Intent intent )
    {
        AppRestrictionsLoader loader = new AppRestrictionsLoader(context, LoginStatus.INSTANCE);
        loader.loadRestrictions(EnforcementDataCacheBehavior.Download, null);
    }
}
