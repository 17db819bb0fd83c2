/*
 * Builds a PbkdfKeyBlob by deriving a key from the password after StringUtils.toLowerCaseNoSpaces,
 * using an EncryptionUtil IV as salt and the stored iteration count by default.
 */
package unnamed;

public class KeyBlobFactory {

    public static PbkdfKeyBlob createKeyBlob(String password) {

        int iterations = EncryptionManager.instance.getIterations();
        byte[] randomBytes = EncryptionUtil.generateIv();

        return createKeyBlobWith(password, randomBytes, iterations);
    }

    public static PbkdfKeyBlob createKeyBlobWith(String password, byte[] salt, int iterations) {
        byte[] derivedKey = new DefaultKeyDerivation().deriveKey(StringUtils.toLowerCaseNoSpaces(password), salt, iterations, 256);

        return new PbkdfKeyBlob(iterations, salt, derivedKey);
    }
}
