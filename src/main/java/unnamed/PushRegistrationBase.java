/*
 * Caches a push registration id in private SharedPreferences along with the app versionCode and an
 * expiry time. getRegistrationId returns the cached id only if it exists, was saved under the
 * current versionCode and has not expired; otherwise it calls start() and returns an empty string.
 * The save methods write all three values together, so a later check can pass.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PushRegistrationBase extends PushProvider {
    protected static String registrationCache = "";

    /**
     * The cache is checked during construction, so start() may run before subclass constructor
     * bodies; a subclass start must not depend on fields those bodies set.
     */
    public PushRegistrationBase(Context context) {
        super(context);
        getRegistrationId();
    }

    public String getRegistrationId() {
        final SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            start();
            return "";
        }

        // The MIN_VALUE default makes a missing version count as a mismatch, and a new versionCode
        // after an update forces registration again.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion || isRegistrationExpired()) {
            start();
            return "";
        }
        return registrationId;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("MessagingBase", Context.MODE_PRIVATE);
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: ", e);
        }
    }

    /**
     * One week is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int, so the product does not
     * overflow before it is added to the long time.
     */
    public static void saveRegistrationId(Context context, String registrationId) {
        // Expires one week from now
        saveRegistration(context, registrationId, System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7);        
    }

    /**
     * The id is stored but counts as expired after this millisecond, so getRegistrationId calls
     * start() again while getStoredRegistrationId still returns the id.
     */
    public static void saveRegistrationIdNow(Context context, String registrationId) {
        // Expires immediately
        saveRegistration(context, registrationId, System.currentTimeMillis());
    }

    private static void saveRegistration(Context context, String registrationId, long expiration) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersion(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        editor.putInt("appVersion", appVersion);
        editor.putLong("onServerExpirationTimeMs", expiration);
        // apply writes to disk asynchronously, but the new values are visible to later reads at
        // once.
        editor.apply();
    }

    public static void saveRegistrationIdType(Context context, String registrationIdType) {
        final SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id_type", registrationIdType);
        editor.apply();
    }

    /**
     * A missing expiry defaults to -1 and so counts as expired; the test is strict, so a time
     * equal to the expiry is not yet expired.
     */
    public boolean isRegistrationExpired() {
        final SharedPreferences prefs = getPreferences(context);
        long expirationTime = prefs.getLong("onServerExpirationTimeMs", -1);
        return System.currentTimeMillis() > expirationTime;
    }

    /**
     * Returns the raw stored id, or null when there is none, with no version or expiry check and
     * no call to start().
     */
    public static String getStoredRegistrationId(Context context) {
        String registrationId = null;
        SharedPreferences prefs = getPreferences(context);
        if(prefs != null) {
            registrationId = prefs.getString("registration_id", null);
        }
        return registrationId;
    }

    public static String getStoredRegistrationIdType(Context context) {
        String registrationIdType = null;
        SharedPreferences prefs = getPreferences(context);
        if(prefs != null) {
            registrationIdType = prefs.getString("registration_id_type", null);
        }
        return registrationIdType;
    }
}
