package unnamed;

/**
 * Codes do not follow declaration order. fromCode maps unknown codes to NONE, just like code 0.
 */
public enum KeyType {
    NONE(0),
    OWNER_PUBLIC_KEY(2),
    OWNER_DATA_KEY(1),
    TEAM_PUBLIC_KEY(3);

    private int code;

    public static KeyType fromCode(int code) {
        for (KeyType myCode : KeyType.values()) {
            if (myCode.getCode() == code) {
                return myCode;
            }
        }

        return NONE;
    }

    private KeyType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
