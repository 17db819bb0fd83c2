// Stand-in for the app's backend server (not the real service): the crypto of its wire format.
package standin.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMExtractor;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPrivateKeyParameters;
import org.bouncycastle.util.BigIntegers;

/** P-256 ECIES, the ML-KEM + P-256 hybrid envelope, AES-GCM (IV first), HKDF-SHA256, PBKDF2 and TOTP. */
final class Crypto {
    static final SecureRandom RANDOM = new SecureRandom();
    private static final X9ECParameters CURVE = CustomNamedCurves.getByName("secp256r1");
    static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    private Crypto() {
    }

    static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    // ---- AES-GCM: 12-byte IV, then cipher text and 16-byte tag ----

    static byte[] gcmEncrypt(byte[] key, byte[] plain) {
        try {
            byte[] iv = random(12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] out = cipher.doFinal(plain);
            return concat(iv, out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] gcmDecrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        if (data == null || data.length < 12 + 16) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }

    // ---- P-256 ----

    static ECPrivateKeyParameters ecPrivate(byte[] scalar) {
        return new ECPrivateKeyParameters(new BigInteger(1, scalar), DOMAIN);
    }

    static ECPublicKeyParameters ecPublic(byte[] uncompressed) {
        ECPoint point = DOMAIN.getCurve().decodePoint(uncompressed);
        return new ECPublicKeyParameters(point, DOMAIN);
    }

    /** Uncompressed public point (65 bytes, 0x04 | x | y) of a private scalar. */
    static byte[] ecPublicOf(byte[] scalar) {
        return DOMAIN.getG().multiply(new BigInteger(1, scalar)).normalize().getEncoded(false);
    }

    static byte[] newEcScalar() {
        BigInteger d;
        do {
            d = new BigInteger(256, RANDOM);
        } while (d.signum() == 0 || d.compareTo(DOMAIN.getN()) >= 0);
        return BigIntegers.asUnsignedByteArray(32, d);
    }

    /** x coordinate of the ECDH shared point, left-padded to 32 bytes. */
    static byte[] ecdh(byte[] privateScalar, byte[] publicUncompressed) {
        ECDHBasicAgreement agreement = new ECDHBasicAgreement();
        agreement.init(ecPrivate(privateScalar));
        BigInteger shared = agreement.calculateAgreement(ecPublic(publicUncompressed));
        return BigIntegers.asUnsignedByteArray(agreement.getFieldSize(), shared);
    }

    /** ECIES as the app does it: ephemeral public key (65 bytes) | AES-GCM under SHA-256(shared x). */
    static byte[] eciesDecrypt(byte[] privateScalar, byte[] data) throws GeneralSecurityException {
        if (data == null || data.length < 65) {
            throw new GeneralSecurityException("ECIES data too short");
        }
        byte[] ephemeral = Arrays.copyOfRange(data, 0, 65);
        byte[] key = sha256(ecdh(privateScalar, ephemeral));
        return gcmDecrypt(key, Arrays.copyOfRange(data, 65, data.length));
    }

    static byte[] eciesEncrypt(byte[] publicUncompressed, byte[] plain) {
        byte[] ephemeral = newEcScalar();
        byte[] key = sha256(ecdh(ephemeral, publicUncompressed));
        return concat(ecPublicOf(ephemeral), gcmEncrypt(key, plain));
    }

    // ---- ML-KEM + P-256 hybrid (the app's HpkeEncrypter, opened) ----

    static String suiteId(MLKEMParameters params) {
        String size = params == MLKEMParameters.ml_kem_512 ? "512"
                : params == MLKEMParameters.ml_kem_1024 ? "1024" : "768";
        return "HPKE_ML-KEM-" + size + "_ECDH-P256_HKDF-SHA256_AES-GCM-256";
    }

    /**
     * Opens a hybrid envelope: ikm = ECDH(server EC, sender ephemeral) | ML-KEM secret; key = HKDF-SHA256 with an
     * empty salt and info = optionalData | suite id | recipient EC public | sender EC public | SHA-256(KEM ct) |
     * version byte; then AES-GCM.
     */
    static byte[] hybridOpen(MLKEMPrivateKeyParameters mlkemPrivate, byte[] ecScalar, byte[] ecPublic,
                             byte[] senderEcPublic, byte[] kemCiphertext, byte[] aesCiphertext, int version,
                             byte[] optionalData) throws GeneralSecurityException {
        byte[] kemSecret;
        try {
            kemSecret = new MLKEMExtractor(mlkemPrivate).extractSecret(kemCiphertext);
        } catch (RuntimeException e) {
            throw new GeneralSecurityException("bad ML-KEM encapsulation", e);
        }
        byte[] ikm = concat(ecdh(ecScalar, senderEcPublic), kemSecret);
        byte[] info = concat(optionalData, suiteId(mlkemPrivate.getParameters()).getBytes(StandardCharsets.UTF_8),
                ecPublic, senderEcPublic, sha256(kemCiphertext), new byte[]{(byte) version});
        byte[] key = hkdfExpand(hkdfExtract(new byte[0], ikm), info, 32);
        return gcmDecrypt(key, aesCiphertext);
    }

    static byte[] hkdfExtract(byte[] salt, byte[] ikm) {
        return hmac(salt.length == 0 ? new byte[32] : salt, ikm);
    }

    static byte[] hkdfExpand(byte[] prk, byte[] info, int length) {
        byte[] out = new byte[0];
        byte[] t = new byte[0];
        for (int i = 1; out.length < length; i++) {
            t = hmac(prk, concat(t, info, new byte[]{(byte) i}));
            out = concat(out, t);
        }
        return Arrays.copyOf(out, length);
    }

    // ---- hashes ----

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(byte[] key, byte[] data) {
        return mac("HmacSHA256", key, data);
    }

    static byte[] mac(String algorithm, byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 6238 TOTP (SHA-1, 6 digits, 30 s), accepting one step of drift either way. */
    static boolean totpMatches(byte[] secret, String code, long nowMillis) {
        if (code == null || code.isBlank()) {
            return false;
        }
        long step = nowMillis / 30000L;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    static String totp(byte[] secret, long step) {
        byte[] counter = new byte[8];
        for (int i = 7; i >= 0; i--) {
            counter[i] = (byte) step;
            step >>= 8;
        }
        byte[] h = mac("HmacSHA1", secret, counter);
        int offset = h[h.length - 1] & 0x0f;
        int binary = ((h[offset] & 0x7f) << 24) | ((h[offset + 1] & 0xff) << 16)
                | ((h[offset + 2] & 0xff) << 8) | (h[offset + 3] & 0xff);
        return String.format("%06d", binary % 1_000_000);
    }

    /** Base32 (RFC 4648, no padding), as authenticator apps read TOTP secrets. */
    static String base32(byte[] data) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(alphabet.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    // ---- encoding ----

    static String b64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    /** Accepts URL-safe or standard base64, with or without padding. */
    static byte[] unb64(String text) {
        if (text == null) {
            return new byte[0];
        }
        String s = text.trim().replace('+', '-').replace('/', '_').replace("=", "");
        return Base64.getUrlDecoder().decode(s);
    }

    static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] p : parts) {
            length += p.length;
        }
        byte[] out = new byte[length];
        int offset = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, offset, p.length);
            offset += p.length;
        }
        return out;
    }
}
