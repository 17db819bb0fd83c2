/*
 * Chooses a push backend and starts registration with it. The static block probes once, at class
 * load, for the ADM library. getMessagingType prefers ADM when that library is present. Otherwise,
 * on non-Amazon manufacturers, it returns FCM when Google Play services is available or its error
 * can be resolved by the user, and NONE in every other case. registerForMessaging maps the type to
 * a Messaging through createMessaging and asks it to register if needed.
 */
package com.peldenia.android_apps.keeper.common.messaging;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.peldenia.android_apps.keeper.common.messaging.adm.AmazonDeviceMessaging;
import com.peldenia.android_apps.keeper.common.messaging.fcm.FireBaseMessagingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class MessagingFactory {

    /**
     * Stays false unless detectAmazonAdm finds the ADM class; it is set and never cleared.
     */
    public static boolean amazonAvailable;

    /**
     * Shared instance returned for NONE, so callers always get a Messaging, one that does nothing,
     * rather than null.
     */
    public static final Messaging noOpMessaging = new Messaging() {
        @Override
        public void registerPushTokenIfNeeded() {
            /* intentionally empty */
        }

        @Override
        public void registerBackground() {
            /* intentionally empty */
        }
    };

    static {
        detectAmazonAdm();
    }

    public enum MessagingType {
        ADM, FCM, NONE;

        public static MessagingType[] allTypes() {
            return new MessagingType[]{ADM, FCM, NONE};
        }
    }

    public static boolean isNotAmazonDevice() {
        return !"Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static Messaging createMessaging(Application application, MessagingType messagingType) {
        if (messagingType == MessagingType.ADM) {
            return new AmazonDeviceMessaging(application);
        } else if (messagingType == MessagingType.FCM) {
            return new FireBaseMessagingService(application);
        }
        return noOpMessaging;
    }

    public static void detectAmazonAdm() {
        try {
            // Only loads the class by name to learn whether the ADM library is on the classpath;
            // no ADM client is created here.
            Class.forName("com.amazon.device.messaging.ADM");
            amazonAvailable = true;
        } catch (ClassNotFoundException e) {
            // ADM library not present
        }
    }

    public static MessagingType getMessagingType(Context context) {
        if (amazonAvailable) {
            return MessagingType.ADM;
        }

        if (isNotAmazonDevice()) {
            int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            // A user-resolvable code, such as Play services needing an update, still selects FCM.
            if (googlePlayServicesAvailable == ConnectionResult.SUCCESS || GoogleApiAvailability.getInstance().isUserResolvableError(googlePlayServicesAvailable)) {
                return MessagingType.FCM;
            }
        }
        return MessagingType.NONE;
    }

    public static void registerForMessaging(Application application) {
        MessagingType type = getMessagingType(application);
        Messaging messaging = createMessaging(application, type);
        messaging.registerPushTokenIfNeeded();
    }
}
