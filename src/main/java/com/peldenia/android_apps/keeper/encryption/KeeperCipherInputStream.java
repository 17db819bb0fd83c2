package com.peldenia.android_apps.keeper.encryption;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what KeeperAesCipherOutputStream writes: a block-size IV, then AES-CBC ciphertext.
 * The IV is read and the cipher set up on the first read.
 */
public class KeeperCipherInputStream extends FilterInputStream {
    private final Cipher cipher;
    private final SecretKeySpec key;
    private boolean initialized;

    public KeeperCipherInputStream(InputStream encryptedStream, Cipher cipher, SecretKeySpec key) {
        super(encryptedStream);
        this.cipher = cipher;
        this.key = key;
    }

    private void ensureInitialized() throws IOException {
        if (initialized) {
            return;
        }
        byte[] iv = new byte[cipher.getBlockSize()];
        int read = 0;
        while (read < iv.length) {
            int n = in.read(iv, read, iv.length - read);
            if (n < 0) {
                throw new IOException("stream ends before the IV");
            }
            read += n;
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        in = new CipherInputStream(in, cipher);
        initialized = true;
    }

    @Override
    public int read() throws IOException {
        ensureInitialized();
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        ensureInitialized();
        return in.read(b, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        ensureInitialized();
        return in.skip(n);
    }

    @Override
    public int available() throws IOException {
        ensureInitialized();
        return in.available();
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
