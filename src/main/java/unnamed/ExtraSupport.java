package unnamed;

public enum ExtraSupport {
    NONE(0),
    EXTRA_UNSUPPORTED(1),
    EXTRA_SUPPORTED(2);

    private int code;

    private ExtraSupport(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes return NONE, the same constant as code 0, so the two cannot be told apart.
     */
    public static ExtraSupport fromCode(int code) {
        for (ExtraSupport myCode : ExtraSupport.values()) {
            if (myCode.getCode() == code) {
                return myCode;
            }
        }

        return NONE;
    }

}
