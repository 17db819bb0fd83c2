/*
 * Checked exception carrying a BillingResult; every constructor funnels into the (BillingResult,
 * Exception) one, which uses the result's message as the exception message and keeps the result
 * for getError().
 */
package unnamed;

/**
 * An exception thrown by the results of a billing action.
 */
public class BillingException extends Exception {

    BillingResult error;

    public BillingException(BillingResult error) {
        this(error, null);
    }

    public BillingException(int errorCode, String message) {
        this(new BillingResult(errorCode, message));
    }

    public BillingException(BillingResult error, Exception cause) {
        super(error.getMessage(), cause);
        this.error = error;
    }

    public BillingException(int errorCode, String message, Exception cause) {
        this(new BillingResult(errorCode, message), cause);
    }

    public BillingResult getError() {
        return error;
    }
}
