/*
 * Chooses the push service for the device and builds the matching PushProvider. A static
 * initializer probes for the ADM class once at class load. resolveProviderType prefers ADM,
 * otherwise checks Google Play Services unless the manufacturer check excludes the device, and
 * createProvider maps the result to a provider or null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PushProviderResolver {

    public enum PushProviderType {
        ADM,
        GCM,
        GCM_RECOVERABLE_NO_PLAY_SERVICES,
        NONE,
    }

    /**
     * Set once by the static initializer and true only if the ADM class can be loaded.
     */
    private static boolean admAvailable = false;
    /**
     * Holds the last user-resolvable Play Services status; it stays 0 until one is seen and is not
     * reset by a later success.
     */
    private static int recoverableErrorCode = 0;

    static {
        try {
            Class.forName("com.amazon.device.messaging.ADM");
            admAvailable = true;
        } catch (ClassNotFoundException cnfe) {
        }
    }

    /**
     * Both GCM types get a GcmPushProvider, while NONE returns null, so callers must check for
     * null.
     */
    public static PushProvider createProvider(Context context) {
        PushProvider messenger = null;
        PushProviderType type = resolveProviderType(context);

        if (PushProviderType.ADM == type) {
            messenger = new AdmPushProvider(context);
        } else if (PushProviderType.GCM == type || PushProviderType.GCM_RECOVERABLE_NO_PLAY_SERVICES == type) {
            messenger = new GcmPushProvider(context);
        }

        return messenger;
    }

    public static PushProviderType resolveProviderType(Context ctx) {
        PushProviderType type = PushProviderType.NONE;
        if (admAvailable) {
            type = PushProviderType.ADM;
        } else if (!"Amazon".equalsIgnoreCase(Build.MANUFACTURER)) {

            GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
            int gpsAvailable = gaa.isGooglePlayServicesAvailable(ctx);

            if(gpsAvailable == ConnectionResult.SUCCESS) {
                type = PushProviderType.GCM;
            } else if (gaa.isUserResolvableError(gpsAvailable)) {
                recoverableErrorCode = gpsAvailable;
                type = PushProviderType.GCM_RECOVERABLE_NO_PLAY_SERVICES;
            }
        }
        return type;
    }

    public static int getRecoverableErrorCode() {
        return recoverableErrorCode;
    }
}
