package com.peldenia.android_apps.keeper.encryption;

/**
 * How a record, folder or team key is encrypted; the value is the number stored in the database
 * and sent as record_key_type. LINKED_RECORD_KEY (wrapped by the owner record's key) is local only.
 */
public enum KeyType {
    NONE(0),
    OWNER_DATA_KEY(1),
    OWNER_PUBLIC_KEY(2),
    GCM_OWNER_DATA_KEY(3),
    ECIES_OWNER_PUBLIC_KEY(4),
    LINKED_RECORD_KEY(100);

    private final int value;

    KeyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int value() {
        return value;
    }

    /** Unknown values map to NONE. */
    public static KeyType fromInt(int value) {
        for (KeyType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }

    public static KeyType fromValue(int value) {
        return fromInt(value);
    }
}
