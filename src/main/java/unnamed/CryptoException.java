/*
 * Checked GeneralSecurityException subtype that carries only a detail message.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class CryptoException extends GeneralSecurityException {
    public CryptoException(String msg) {
        super(msg);
    }
}
