/*
 * Converts raw P-256 key material into Java security keys, using the provider named in
 * EncryptionConstants. For a public key, the leading 0x04 of the uncompressed point is checked and
 * dropped. The remaining coordinate bytes are appended to a fixed DER prefix and parsed as an
 * X.509 key. A private key is read as an unsigned big-endian scalar on secp256r1.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.encryption.EncryptionConstants

import android.util.Base64

import java.math.BigInteger
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.spec.ECPrivateKeySpec

class EcKeyPair(val `public`: ECPublicKey, val `private`: PrivateKey) {
    companion object {
        /**
         *  DER encoded loose prefix for uncompressed P-256 keys
         */
        private val P256_HEAD =
            Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE", Base64.DEFAULT)

        fun createFromRawKeyPair(ecKeyPairRaw: EcKeyPairRaw): EcKeyPair {
            return EcKeyPair(
                generateP256PublicKeyFromUncompressedW(ecKeyPairRaw.publicKeyBytes),
                getPrivateKeyFromECBigIntAndCurve(ecKeyPairRaw.privateKeyBytes)
            )
        }


        fun getPrivateKeyFromECBigIntAndCurve(privateKeyBytes: ByteArray): PrivateKey {
            // The hex round trip keeps the scalar non-negative when the top bit is set: bytes
            // [0x80] become "80", which is 128, where BigInteger(bytes) would give -128. An empty
            // array yields "", which makes BigInteger throw NumberFormatException.
            val privateKeyValue = BigInteger(toHexString(privateKeyBytes), 16)
            val curveParams = ECNamedCurveTable.getParameterSpec("secp256r1")
            val keySpec = ECPrivateKeySpec(privateKeyValue, curveParams)

            return KeyFactory.getInstance("EC", EncryptionConstants.PROVIDER_NAME)
                .generatePrivate(keySpec)
        }


        fun generateP256PublicKeyFromUncompressedW(w: ByteArray): ECPublicKey {
            // An empty array fails here with ArrayIndexOutOfBoundsException rather than
            // InvalidKeySpecException.
            if (w[0] != 0x04.toByte()) {
                // ECC P-256 uncompressed key should start with 0x04
                throw InvalidKeySpecException("w is not an uncompressed key")
            }
            return publicKeyFromEcPoint(w.copyOfRange(1, w.size))
        }

        @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, InvalidKeySpecException::class)
        fun publicKeyFromEcPoint(w: ByteArray): ECPublicKey {
            // w is expected to hold only the coordinate bytes, without the 0x04, because the
            // prefix supplies the whole encoding header in front of them.
            val keyBytes = ByteArray(P256_HEAD.size + w.size)
            System.arraycopy(P256_HEAD, 0, keyBytes, 0, P256_HEAD.size)
            System.arraycopy(w, 0, keyBytes, P256_HEAD.size, w.size)
            return KeyFactory.getInstance("EC", EncryptionConstants.PROVIDER_NAME)
                .generatePublic(X509EncodedKeySpec(keyBytes)) as ECPublicKey
        }

        private fun toHexString(bytes: ByteArray): String {
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
