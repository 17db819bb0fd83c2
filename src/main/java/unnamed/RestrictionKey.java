/*
 * Lists each restriction with the string key used in server results and managed restrictions, its
 * default and its value type. The default is held as an Object, so readers cast it to the type
 * they expect.
 */
package unnamed;

public enum RestrictionKey {
    hideSharedPasswordView("restrict_shared_password_view", false, ValueType.Boolean),
    restrictOfflineAccess("restrict_offline_access", false, ValueType.Boolean),
    restrictSharingAll("restrict_sharing_all", false, ValueType.Boolean),
    requireTwoFactor("require_two_factor", false, ValueType.Boolean),
	restrictTwoFactorChannelText("restrict_two_factor_channel_text", false, ValueType.Boolean),
	restrictTwoFactorChannelDuo("restrict_two_factor_channel_duo", false, ValueType.Boolean),
	restrictTwoFactorChannelRsa("restrict_two_factor_channel_rsa", false, ValueType.Boolean),
	restrictTwoFactorChannelDna("restrict_two_factor_channel_dna", false, ValueType.Boolean),
	restrictTwoFactorChannelGoogle("restrict_two_factor_channel_google", false, ValueType.Boolean),
    /**
     * Unlike the other keys, this one is camel case, and RestrictionEnforcer reads it from the
     * settings object.
     */
    twoFactorRequiredSetting("twoFactorRequired", false, ValueType.Boolean),
    /**
     * RestrictionEnforcer stores this empty string when the server omits the value.
     */
    twoFactorExpiration("two_factor_duration_mobile", "", ValueType.String),
    restrictFileUpload("restrict_file_upload", false, ValueType.Boolean),
    /**
     * A null default means RestrictionSettings.getString returns null when nothing is stored.
     */
    shareAccountTo("share_account_to", null, ValueType.Array),
    restrictSharingEnterprise("restrict_sharing_enterprise", false, ValueType.Boolean),
    restrictMobileAccess("restrict_mobile_access", false, ValueType.Boolean),
    /**
     * Integer defaults are boxed ints, which RestrictionSettings.getInt casts to Integer.
     */
    logoutTimerMax("logout_timer_mobile", 0, ValueType.Integer),
    minPBKDF2Iterations("minimum_pbkdf2_iterations", 0, ValueType.Integer),
    restrictFingerprint("restrict_android_fingerprint", false, ValueType.Boolean),
    restrictEmailChange("restrict_email_change", false, ValueType.Boolean);

    private final String key;
    private final Object defaultValue;
    private final ValueType valueType;

    RestrictionKey(String key, Object defaultValue, ValueType valueType) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.valueType = valueType;
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
