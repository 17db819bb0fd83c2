/*
 * Hashes and verifies master passwords in two stored formats: bcrypt strings with the $2a$ prefix,
 * kept as UTF-8 bytes, and raw MD5 digests. hashPassword and checkPasswordBytes both test a stored
 * hash against the same regular expression to choose the format. A matching stored hash is passed
 * to BcryptUtil as the salt or checked with it, and anything else is handled as MD5. sha256 is a
 * separate digest helper.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * This class hashes passwords.
 */
public final class PasswordHasher {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static final Charset ISO_8859_1 = Charset.forName("iso-8859-1");

    private static byte[] md5(String master) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // ISO-8859-1 encodes each character up to U+00FF as a single byte before digesting.
            return md.digest(master.getBytes(ISO_8859_1.name()));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean md5Matches(String master, byte[] masterHash) {
        return Arrays.equals(md5(master), masterHash);
    }

    private static byte[] hashWithSalt(String master, String salt) {
        if (salt == null) salt = BcryptUtil.generateSalt(8);
        // The result is the bcrypt string's UTF-8 bytes, the same form checkPasswordBytes decodes
        // and tests.
        String hash = BcryptUtil.hash(master, salt);
        try {
            return hash.getBytes(UTF8.name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean checkPassword(String master, String hash) {
        return BcryptUtil.check(master, hash.toString());
    }

    /**
     * One-Way hashes of passwords. If a null hash is given, a new salt is generated.
     */
    public static byte[] hashPassword(String master, byte[] oldHash) {
        try {
            // A null old hash produces a bcrypt hash with a newly generated salt.
            if (oldHash == null) {
                return hashWithSalt(master, null);
            } else {
                // The pattern is $2a$, two cost digits, $, then 53 characters from the bcrypt
                // alphabet, 60 characters in all. A 16-byte MD5 digest fails it, so it is hashed
                // again as MD5.
                if (new String(oldHash, UTF8.name()).matches("\\$2a\\$\\d\\d\\$[0-9a-zA-Z./]{53}")) {
                    return hashWithSalt(master, new String(oldHash, UTF8.name()));
                } else {
                    return md5(master);
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean checkPasswordBytes(String master, byte[] hash) {
        // A null password is rejected before any decoding.
        if (master == null) {
            return false;
        }
        String oldHash = null;
        try {
            oldHash = new String(hash, UTF8.name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // A matching string is verified with bcrypt; otherwise the raw bytes are compared with the
        // password's MD5 digest.
        if (oldHash.matches("\\$2a\\$\\d\\d\\$[0-9a-zA-Z./]{53}")) {

            return checkPassword(master, oldHash);
        } else {

            return md5Matches(master, hash);
        }
    }

    public static byte[] sha256(byte[] data) {
        final String algorithm = "SHA-256";
        try {
            final MessageDigest digester = MessageDigest.getInstance(algorithm);
            // SHA-256 always yields a 32-byte digest.
            final byte[] hash = digester.digest(data);
            return hash;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(algorithm + " not supported so cannot stop the bus nothing can be done.", e);
        }
    }
}
