/*
 * Checked GeneralSecurityException subtype, caught together with CipherException wherever key
 * ciphers are created.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class KeyUnlockException extends GeneralSecurityException {
}
