/*
 * Encrypts everything written to it into sink with the given cipher and key. The cipher is
 * initialised in encrypt mode on the first write and picks its own IV. That IV is then written
 * through the cipher stream before any data.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class EncryptingOutputStream extends OutputStream {
    private OutputStream sink;
    private Cipher cipher;
    private SecretKeySpec key;
    private CipherOutputStream cipherStream;

    public EncryptingOutputStream(OutputStream sink, Cipher cipher, SecretKeySpec key){
        this.sink = sink;
        this.cipher = cipher;
        this.key = key;
    }

    private void ensureInitialized() throws IOException {
        if (cipherStream == null){
            try {
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] iv = cipher.getIV();
                cipherStream = new CipherOutputStream(sink, cipher);
                cipherStream.write(iv);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
    }

    @Override
    public void write(int i) throws IOException {
        ensureInitialized();
        cipherStream.write(i);
    }

    @Override
    public void write(byte[] b) throws IOException {
        ensureInitialized();
        cipherStream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        ensureInitialized();
        cipherStream.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        // Before the first write there is nothing to flush, and flush does not start the stream.
        if (cipherStream != null) {
            cipherStream.flush();
        }
    }

    @Override
    public void close() throws IOException {
        // CipherOutputStream.close finishes the cipher and closes sink; if nothing was written,
        // only sink is closed, so no IV or final block is produced.
        if (cipherStream != null) {
            cipherStream.close();
        } else {
            sink.close();
        }
    }
}
