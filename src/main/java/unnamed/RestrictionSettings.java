/*
 * Writes and reads restriction values in the settings database in plaintext, keyed by each
 * RestrictionKey constant's name, and falls back to the key's default when reading. It also acts
 * on the stored values. enforceRestrictions first checks the mobile block, then the offline block
 * while offline, and only when neither applies does it check mandatory two-factor. Every read or
 * write builds a new SettingsStore.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.login.ChangeMasterPasswordActivity;
import com.peldenia.android_apps.keeper.options.TwoFactorSettingsActivity;

import org.json.JSONObject;

public class RestrictionSettings {
    private static final String TAG = "bty";

    /**
     * Throws so the utility class is never instantiated, not even from inside the class.
     */
    private RestrictionSettings() {
        throw new IllegalArgumentException("Do not instantiate this class");
    }

    static void putBoolean(RestrictionKey key, boolean value) {
        // Stored under key.name(), such as restrictOfflineAccess, not under the server key
        // restrict_offline_access.
        new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance)
                .putBoolean(key.name(), value, SettingsStore.EncryptionMode.PLAINTEXT);
    }

    static void putString(RestrictionKey key, String value) {
        new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance)
                .putString(key.name(), value, SettingsStore.EncryptionMode.PLAINTEXT);
    }

    public static void putInt(RestrictionKey key, int value) {
        new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance)
                .putValue(key.name(), value, SettingsStore.EncryptionMode.PLAINTEXT);
    }

    /**
     * The cast relies on the key's default being a Boolean. An Integer key such as logoutTimerMax
     * would throw ClassCastException here.
     */
    public static boolean getBoolean(RestrictionKey key) {
        return new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance)
                .getBoolean(key.name(), (boolean) key.getDefaultValue());
    }

    public static String getString(RestrictionKey key) {
        return new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance)
                .getString(key.name(), (String) key.getDefaultValue());
    }

    /**
     * For keys whose default is an Integer, such as logoutTimerMax and minPBKDF2Iterations.
     */
    public static int getInt(RestrictionKey key) {
        return new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance)
                .getInt(key.name(), (Integer) key.getDefaultValue());
    }

    public static void enforceRestrictions(BaseFragmentActivity activity) {
        // A mobile block wins over everything else. The offline dialog needs both the restriction
        // and an offline network check, and two-factor is checked only when no block dialog was
        // shown.
        if (getBoolean(RestrictionKey.restrictMobileAccess)) {
            showMobileBlocked(activity);
        } else if (getBoolean(RestrictionKey.restrictOfflineAccess)
                && !new NetworkChecker(activity).isOnline()) {
            showOfflineBlocked(activity);
        } else {
            enforceTwoFactor(activity);
        }
    }

    private static void enforceTwoFactor(BaseFragmentActivity activity) {
        String channel = TwoFactorState.INSTANCE.getPreferredChannel();
        // Two-factor is mandatory if either the enforcement or the account setting is true.
        boolean isMandatoryTwoFactor =
                getBoolean(RestrictionKey.requireTwoFactor)
                        || getBoolean(RestrictionKey.twoFactorRequiredSetting);

        // A blank preferred channel, or two_factor_disabled in any letter case, counts as no
        // channel.
        boolean noChannelSetUp = StringUtils.isBlank(channel)
                || "two_factor_disabled".equalsIgnoreCase(channel);

        // The prompt is not shown while the activity is the two-factor settings screen.
        if (isMandatoryTwoFactor && noChannelSetUp
                && !(activity instanceof TwoFactorSettingsActivity)) {
            TwoFactorPrompt.INSTANCE.show(activity);
        }
    }

    public static void runStartupCheck(Context context) {
        new IterationUpgrader(context).upgradeIfNeeded();
    }

    public static void enforceMasterPasswordChange(Context context) {
        FormValidator.ValidationResult result = getMasterPasswordStatus(context);
        // The change screen opens only when the current password fails the validator's rules.
        if (!result.success) {
            openChangeMasterPassword(context);
        }
    }

    private static FormValidator.ValidationResult getMasterPasswordStatus(Context context) {
        return new PasswordValidator(context).getPasswordRules();
    }

    private static void openChangeMasterPassword(Context context) {
        // Passes an empty JSON object, the emergency-check flag and the invalid change type.
        context.startActivity(ChangeMasterPasswordActivity
                .createIntent(
                        context,
                        new JSONObject(),
                        AccountState.INSTANCE.isEmergencyCheckRunning(),
                        ChangeMasterPasswordActivity.ChangeType.invalid)
        );
    }

    private static void showOfflineBlocked(BaseFragmentActivity activity) {
        String message = activity.getString(R.string.offline_not_allowed_by_policy);
        AccountDialogs.showNoAccessDialog(activity, message);
    }

    private static void showMobileBlocked(BaseFragmentActivity activity) {
        String message = activity.getString(R.string.mobile_blocked_by_policy);
        AccountDialogs.showNoAccessDialog(activity, message);
    }
}
