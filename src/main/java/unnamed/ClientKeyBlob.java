/*
 * Holds a client key sealed under a password, together with the iteration count and 16-byte salt
 * used to seal it, and converts it to and from a flat byte layout. The layout is three big-endian
 * iteration bytes, then the salt at offset 3, then the sealed key from offset 19 to the end.
 * create first encrypts the input with a cipher built from the data key, then seals that through
 * SecureEnvelope with a new salt and the stored iteration count. Both constructors end in
 * validate.
 */
package unnamed;

public class ClientKeyBlob {

    private int iterations;
    private byte[] salt;
    private byte[] encryptedClientKey;

    public static ClientKeyBlob fromEncryptedBytes(byte[] bytes, EncryptionManager encMan) {
        try {
            return create(bytes, encMan.getDataKey(), encMan.getPasswordString());
        } catch (KeyUnlockException e) {
            // getDataKey throws when no password is held, and the process then exits through
            // CryptoHelper.
            CryptoHelper.exitApp();
        }
        return null;
    }

    public static ClientKeyBlob create(byte[] bytes, byte[] dataKey, String password) {
        int iterations = EncryptionManager.instance.getIterations();
        byte[] salt = EncryptionUtil.generateIv();

        KeyCipher keyCipher = null;
        try {
            keyCipher = CipherFactory.createCipherFromKey(dataKey);
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }

        byte[] encData = keyCipher.encrypt(bytes);
        byte[] encryptedClientKey = (new SecureEnvelope(password, salt, iterations)).encryptClientKey(encData);

        return new ClientKeyBlob(iterations, salt, encryptedClientKey);
    }

    public ClientKeyBlob(byte[] blob) throws IllegalArgumentException {

        if (blob == null) {
            throw new IllegalArgumentException("input must not be null");
        }

        try {
            iterations = readIterations(blob);
            // Any blob under 19 bytes fails on this salt copy with ArrayIndexOutOfBoundsException,
            // which is rethrown as IllegalArgumentException.
            salt = copyRange(blob, 3, 16);
            encryptedClientKey = copyRange(blob, 19, blob.length - 19);
        }
        catch (java.lang.ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }

        this.validate();
    }

    public ClientKeyBlob(int iterations, byte[] salt, byte[] encryptedClientKey) throws IllegalArgumentException {
        this.salt = salt;
        this.iterations = iterations;
        this.encryptedClientKey = encryptedClientKey;

        this.validate();
    }

    private void validate() {
        // The count must be above CryptoConfig.minIterations (500 unless changed) and at most
        // 16777215, the largest 3-byte value.
        if (iterations <= CryptoConfig.minIterations) {
            throw new IllegalArgumentException("Number of iterations is too small: " + iterations);
        }

        // encoding it in 3 bytes
        if (iterations > 0xFFFFFF) {
            throw new IllegalArgumentException("Number of iterations is high to fit in 3 bytes: " + iterations);
        }

        if (salt == null) {
            throw new IllegalArgumentException("salt cannot be null");
        }

        if (salt.length != 16) {
            throw new IllegalArgumentException("Salt is incorrect length: " + salt.length + " bytes");
        }

        if (encryptedClientKey == null) {
            throw new IllegalArgumentException("encryptedClientKey cannot be null");
        }

        // The length is fixed by KeyType.ClientKey, so a blob of any other total size fails here.
        if (encryptedClientKey.length != KeyType.ClientKey.getLength()) {
            throw new IllegalArgumentException("encryptedClientKey is incorrect length: " + encryptedClientKey.length + " bytes");
        }
    }

    private static int readIterations(byte[] data) {
        int iterations = 0;
        // iterations is bytes 0 - 2
        iterations |= (((int)data[0]) & 0xFF) << 16;
        iterations |= (((int)data[1]) & 0xFF) << 8;
        iterations |= (((int)data[2]) & 0xFF);

        return iterations;
    }

    private static void writeIterations(int iterations, byte[] bytes) {
        // Writes the low 24 bits big-endian into bytes 0 to 2 and drops any higher bits, which
        // validate has already ruled out.
        bytes[2] = (byte)iterations;
        bytes[1] = (byte)(iterations >> 8);
        bytes[0] = (byte)(iterations >> 16);
    }

    private byte[] copyRange(byte[] bytes, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);

        return data;
    }

    public int getIterations() {
        return this.iterations;
    }

    public byte[] getSalt() {
        return this.salt;
    }

    public byte[] toBytes() {
        byte[] keyBlob = new byte[19 + encryptedClientKey.length];

        writeIterations(iterations, keyBlob);
        System.arraycopy(salt, 0, keyBlob, 3, salt.length);
        System.arraycopy(encryptedClientKey, 0, keyBlob, 19, encryptedClientKey.length);

        return keyBlob;
    }

    public byte[] getEncryptedClientKey() {
        return this.encryptedClientKey;
    }
}
