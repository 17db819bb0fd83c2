package com.peldenia.android_apps.keeper.encryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.spongycastle.asn1.pkcs.RSAPrivateKey;

/**
 * RSA with PKCS#1 v1.5 padding; keys are PKCS#1 DER (ASN.1 RSAPublicKey / RSAPrivateKey), parsed
 * and written with SpongyCastle. Encrypt and decrypt failures are logged and give null.
 */
public final class SpongyRSAEncryptionUtil {
    private SpongyRSAEncryptionUtil() {
    }

    public static RSAPrivateCrtKeySpec convertToPrivateKey(byte[] privateKeyBytes) {
        RSAPrivateKey der = RSAPrivateKey.getInstance(privateKeyBytes);
        return new RSAPrivateCrtKeySpec(der.getModulus(), der.getPublicExponent(), der.getPrivateExponent(),
                der.getPrime1(), der.getPrime2(), der.getExponent1(), der.getExponent2(), der.getCoefficient());
    }

    public static byte[] decryptWithPrivateKey(byte[] privateKeyBytes, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding", EncryptionConstants.PROVIDER_NAME);
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(convertToPrivateKey(privateKeyBytes)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            ErrorLogger.INSTANCE.logException("RSA decrypt failed", e);
            return null;
        }
    }

    public static byte[] encryptWithPublicKey(byte[] publicKeyBytes, byte[] data) {
        try {
            org.spongycastle.asn1.pkcs.RSAPublicKey der = org.spongycastle.asn1.pkcs.RSAPublicKey.getInstance(publicKeyBytes);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(der.getModulus(), der.getPublicExponent());
            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding", EncryptionConstants.PROVIDER_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            ErrorLogger.INSTANCE.logException("RSA encrypt failed", e);
            return null;
        }
    }

    /**
     * A new 2048-bit pair, both halves PKCS#1 DER.
     */
    public static KeyBytesPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", EncryptionConstants.PROVIDER_NAME);
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
            RSAPrivateCrtKey priv = (RSAPrivateCrtKey) pair.getPrivate();
            byte[] publicKey = new org.spongycastle.asn1.pkcs.RSAPublicKey(pub.getModulus(), pub.getPublicExponent()).getEncoded();
            byte[] privateKey = new RSAPrivateKey(priv.getModulus(), priv.getPublicExponent(), priv.getPrivateExponent(),
                    priv.getPrimeP(), priv.getPrimeQ(), priv.getPrimeExponentP(), priv.getPrimeExponentQ(),
                    priv.getCrtCoefficient()).getEncoded();
            return new KeyBytesPair(publicKey, privateKey);
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}
