/*
 * Pairs two named results with fixed int codes read back through getCode.
 */
package unnamed;

public enum ResultCode {
    ACCOUNT_RECOVERY_SUCCESS_RESULT(2),
    REMOVE_RECORD_FROM_SF(123);

    private int code;

    private ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
