/*
 * Maps the numeric account_type in the license to Consumer, Groups or Enterprise, and checks
 * whether the cached settings describe an Enterprise account.
 */
package unnamed;

import org.json.JSONObject;

public enum  AccountType {

    Consumer(0),
    Groups(1),
    Enterprise(2);

    private static final String TAG = "abi";

    private int value;

    AccountType(int value) {
        this.value = value;
    }

    /**
     * Searches the three constants in order; an unknown number such as 5 returns null.
     */
    public static AccountType fromValue(int value) {
        for (AccountType type : AccountType.values()) {
            if (type.value == value) {
                return type;
            }
        }

        return null;
    }

    /**
     * Returns false when the settings or their license section are missing. A missing account_type
     * reads as 0, which is Consumer, so that case is also false.
     */
    public static boolean isEnterprise() {
        JSONObject settings = SettingsCache.INSTANCE.getSettings();
        if (settings == null) {
            return false;
        }
        JSONObject license = settings.optJSONObject("license");
        if (license != null) {
            int accountType = license.optInt("account_type");
            return AccountType.fromValue(accountType) == AccountType.Enterprise;
        }
        return false;
    }

}
