/*
 * Wraps bytes from EncryptionUtil.generateIv as an identifier compared by content.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public class RandomId {
    protected final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private final byte[] bytes;

    public RandomId() {
        bytes = EncryptionUtil.generateIv();
    }

    @Override
    public String toString() {
        // URL-safe Base64 with no padding or line breaks, so the text fits in URLs and keys.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Override
    public int hashCode() {
        // Hashes by content, matching equals.
        return Arrays.hashCode(bytes);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RandomId) {
            final RandomId that = (RandomId) o;
            return Arrays.equals(this.bytes, that.bytes);
        }
        return false;
    }
}
