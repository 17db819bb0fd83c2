/*
 * Handles an instance ID token refresh by passing this service, as the context, to
 * InstanceIdRefresher.refresh.
 */
package com.peldenia.android_apps.keeper.messaging.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

import unnamed.InstanceIdRefresher;

public class InstanceIDListenerServiceImpl extends InstanceIDListenerService {
    private static final String TAG = InstanceIDListenerServiceImpl.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        InstanceIdRefresher.refresh(this);
    }
}
