/*
 * Group restriction keys, each with its JSON field name, a default of Boolean.FALSE and a value
 * type.
 */
package unnamed;

public enum GroupRestrictionKey {
    onlineAccessOnly("onlineAccessOnly", Boolean.FALSE, ValueType.Boolean),
    restrictAllSharing("restrictAllSharing", Boolean.FALSE, ValueType.Boolean),
    twoFactorRequired("twoFactorRequired", Boolean.FALSE, ValueType.Boolean),
    /**
     * Shares the field name twoFactorRequired with the constant above; the appliers tell them
     * apart by reading it from settings rather than group.
     */
    twoFactorRequiredSetting("twoFactorRequired", Boolean.FALSE, ValueType.Boolean),
    restrictFiles("restrictFiles", Boolean.FALSE, ValueType.Boolean);

    private final String key;
    private final Object defaultValue;
    private final ValueType valueType;

    GroupRestrictionKey(String key, Object defaultValue, ValueType valueType) {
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
