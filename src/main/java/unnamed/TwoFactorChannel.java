/*
 * Enumerates the two-factor channels and maps a resource key string back to its constant, with
 * NONE for null or unknown keys.
 */
package unnamed;

// Each channel is identified by its resource key.
public enum TwoFactorChannel {
    Email("two_factor_channel_email"),
    Google("two_factor_channel_google"),
    RSA("two_factor_channel_rsa"),
    SMS("two_factor_channel_sms"),
    Voice("two_factor_channel_voice"),
    Dna("two_factor_channel_push"),
    Duo("two_factor_channel_duo"),
    NONE("");

    private String resourceKey;

    TwoFactorChannel(String key) {
        this.resourceKey = key;
    }

    /**
     * Matching is exact; the empty string also maps to NONE, through NONE's own key.
     */
    public static TwoFactorChannel fromKey(String key) {
        if (key == null) {
            return NONE;
        }

        for (TwoFactorChannel type : TwoFactorChannel.values()) {
            if (type.getResourceKey().equals(key)) {
                return type;
            }
        }
        return NONE;
    }

    public String getResourceKey() {
        return resourceKey;
    }
}
