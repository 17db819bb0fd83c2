/*
 * Decides when to register again for push. registerPushTokenIfNeeded reads the stored token, the
 * app version it was stored under and the server expiry from the one MessagingRegistrationStorage
 * made in the constructor. It calls the subclass's registerBackground when the token is missing,
 * the version has changed or the expiry has passed. Static helpers return the package version code
 * and the stored token without needing an instance.
 */
package com.peldenia.android_apps.keeper.common.messaging;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.peldenia.android_apps.keeper.bundlesideloading.util.InstalledFromStore;

/**
 * Decides when a push registration is due. Subclasses provide registerBackground.
 */
public abstract class MessagingBase implements Messaging {

    public final Application application;
    public final MessagingRegistrationStorage registrationStorage;
    public static final String TAG = MessagingBase.class.getSimpleName();

    public MessagingBase(Application application) {
        this.application = application;
        this.registrationStorage = createRegistrationStorage(application);
    }

    /**
     * Logs the error and returns 0 when the package manager cannot find this package.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(TAG, "Could not get package name: ", exception);
            return 0;
        }
    }

    public static MessagingRegistrationStorage createRegistrationStorage(Context context) {
        return MessagingRegistrationStorage.create(context);
    }

    public static String getRegistrationId(Context context) {
        return createRegistrationStorage(context).getRegistrationId();
    }

    @Override
    public void registerPushTokenIfNeeded() {
        // When the InstalledFromStore check fails, nothing is read from storage and nothing is
        // registered.
        if (!InstalledFromStore.isKeeperLogoAvailable(TAG, application)) return;

        String registrationToken = registrationStorage.getRegistrationId();

        if (TextUtils.isEmpty(registrationToken)) {
            registerBackground();
            return;
        }

        // Integer.MIN_VALUE as the default means a missing stored version never equals a real
        // version code or the fallback 0, so it forces registration.
        int prevAppVersion = registrationStorage.getAppVersion(Integer.MIN_VALUE);
        int newAppVersion = getVersionCode(application);
        boolean registrationExpired = isRegistrationExpired();

        if (prevAppVersion != newAppVersion || registrationExpired) {
            registerBackground();
        }
    }

    /**
     * The comparison is strict: with a stored expiry of 1000 ms, a current time of 1000 is not
     * expired and 1001 is.
     */
    public final boolean isRegistrationExpired() {
        long expirationTime = registrationStorage.getOnServerExpirationTime();
        return System.currentTimeMillis() > expirationTime;
    }
}
