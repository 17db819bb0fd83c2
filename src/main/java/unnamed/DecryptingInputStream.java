/*
 * Decrypts source with the given cipher and key, taking the first 16 bytes of source as the IV.
 * Setup waits until the first read, and every read method goes through ensureInitialized first.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptingInputStream extends InputStream {
    private CipherInputStream cipherStream;
    private InputStream source;
    private Cipher cipher;
    private SecretKeySpec key;

    public DecryptingInputStream(InputStream source, Cipher cipher, SecretKeySpec key){
        this.source = source;
        this.cipher = cipher;
        this.key = key;
    }

    /**
     * Loops because a single read may return fewer than 16 bytes. An end of stream before 16 bytes
     * throws IOException, and init failures are wrapped in IOException to fit InputStream.
     */
    private void ensureInitialized() throws IOException {
        if (cipherStream == null){
            byte[] iv = new byte[16];
            int read = 0;
            while (read < iv.length) {
                int n = source.read(iv, read, iv.length - read);
                if (n < 0) throw new IOException("Stream ended before the iv was read");
                read += n;
            }
            try {
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            cipherStream = new CipherInputStream(source, cipher);
        }
    }

    @Override
    public int read() throws IOException {
        ensureInitialized();
        return cipherStream.read();
    }

    @Override
    public int read(byte[] b) throws IOException {
        ensureInitialized();
        return cipherStream.read(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        ensureInitialized();
        return cipherStream.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        // CipherInputStream.close also closes source, so source is closed directly only when
        // nothing was read.
        if (cipherStream != null) {
            cipherStream.close();
        } else {
            source.close();
        }
    }
}
