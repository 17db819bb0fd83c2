/*
 * Checks that signed purchase data carries a valid RSA signature under a Base64-encoded public
 * key. verify rejects empty inputs, decodes the key with decodePublicKey and hands it to
 * verifySignature, which checks a SHA1withRSA signature over the data's bytes.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {
    public static boolean verify(String googlePublicKey, String signedData, String purchaseSignature) {
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(googlePublicKey)) {
            if (TextUtils.isEmpty(purchaseSignature)) {
                return false;
            }
            // If the key is not valid Base64 or not an X.509 key, decodePublicKey throws and
            // verify does not catch it, so callers see the exception rather than false.
            return verifySignature(decodePublicKey(googlePublicKey), signedData, purchaseSignature);
        }
        return false;
    }

    public static PublicKey decodePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            return key;
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean verifySignature
            (PublicKey key, String signedData, String signature) {
        byte[] decodedSignature;
        try {
            // A signature that is not valid Base64 counts as a failed check rather than an error.
            decodedSignature = Base64.decode(signature, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e) {
            return false;
        }

        boolean successfullyVerified;
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, so these bytes must match the bytes that
            // were signed.
            sig.update(signedData.getBytes());
            successfullyVerified = sig.verify(decodedSignature);
        }
        catch (NoSuchAlgorithmException e) {
            return false;
        }
        catch (InvalidKeyException e) {
            return false;
        }
        catch (SignatureException e) {
            return false;
        }
        if (!successfullyVerified) return false;
        return true;
    }
}
