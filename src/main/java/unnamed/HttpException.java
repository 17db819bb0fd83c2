/*
 * Checked exception that carries a message and the underlying cause of a failed HTTP call.
 */
package unnamed;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
