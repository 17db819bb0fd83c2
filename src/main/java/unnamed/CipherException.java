/*
 * Checked GeneralSecurityException subtype, caught together with KeyUnlockException wherever
 * ciphers are created or used.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class CipherException extends GeneralSecurityException {
}
