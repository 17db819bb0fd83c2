/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public class BridgeException extends Exception {
    public BridgeException(String msg) { super(msg); }
}
