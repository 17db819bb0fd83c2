/*
 * Builds and checks P-256 (secp256r1) key pairs from three kinds of input: PKCS#8 DER, raw bytes
 * (an uncompressed 0x04 public point plus a big-endian private scalar), or a public point alone.
 * Raw public bytes go through generateP256PublicKeyFromUncompressedW, which strips the format byte
 * and hands the coordinates to publicKeyFromEcPoint for X.509 wrapping. Private bytes become a
 * BigInteger scalar on the named curve. Every key factory here uses the provider named in
 * EncryptionConstants.
 */
package com.peldenia.android_apps.keeper.encryption

import android.util.Base64

import java.math.BigInteger
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec
import org.spongycastle.jce.spec.ECPrivateKeySpec
import org.spongycastle.math.ec.ECPoint

class EcKeyPair(val `public`: ECPublicKey, val `private`: PrivateKey) {

    companion object {
        // X.509 SubjectPublicKeyInfo prefix for an uncompressed P-256 point
        private val P256_HEAD: ByteArray = Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE", Base64.DEFAULT)

        /**
         * Two lowercase hex digits per byte, so a leading zero byte survives as "00" and the
         * scalar parsed from it keeps its value.
         */
        private fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }

        /**
         * Reads a PKCS#8 DER EC private key and derives its public point (d times G) on the key's
         * own curve.
         */
        fun fromPkcs8(pkcs8Der: ByteArray): EcKeyPair {
            val keyFactory = KeyFactory.getInstance("EC", EncryptionConstants.PROVIDER_NAME)
            val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(pkcs8Der))
            // The SpongyCastle interface is needed to reach the curve parameters and scalar d; a
            // key of another class throws ClassCastException.
            val ecPrivateKey = privateKey as org.spongycastle.jce.interfaces.ECPrivateKey
            val spec = ecPrivateKey.parameters
            // normalize() converts the product to affine coordinates, which the public key spec
            // needs.
            val q = spec.g.multiply(ecPrivateKey.d).normalize()
            val publicKey = keyFactory.generatePublic(org.spongycastle.jce.spec.ECPublicKeySpec(q, spec))
            return EcKeyPair(publicKey as ECPublicKey, privateKey)
        }

        /** [createFromRawKeyPair] under the name that the HPKE code calls. */
        fun fromRaw(ecKeyPairRaw: EcKeyPairRaw): EcKeyPair = createFromRawKeyPair(ecKeyPairRaw)

        /** Decodes an uncompressed (0x04, X, Y) P-256 public key. */
        fun decodePublicKey(uncompressed: ByteArray): ECPublicKey = generateP256PublicKeyFromUncompressedW(uncompressed)

        /**
         * The two halves are parsed independently and not compared; verifyKeyPair can check that
         * they belong together.
         */
        fun createFromRawKeyPair(ecKeyPairRaw: EcKeyPairRaw): EcKeyPair {
            val key = generateP256PublicKeyFromUncompressedW(ecKeyPairRaw.publicKeyBytes)
            val privateKeyFromEcBigIntAndCurve = getPrivateKeyFromECBigIntAndCurve(ecKeyPairRaw.privateKeyBytes)

            return EcKeyPair(key, privateKeyFromEcBigIntAndCurve)

        }

        fun generateP256PublicKeyFromUncompressedW(w: ByteArray): ECPublicKey {
            // Only the leading format byte is checked here; for example, a compressed key starting
            // with 0x02 is rejected.
            if (w[0].toInt() != 4) {
                throw InvalidKeySpecException("First byte should be 4 for an Elliptic Curve key but is: ${w[0].toInt()}")
            }
            // Drops the 0x04 byte so that only the coordinates reach publicKeyFromEcPoint.
            val wrapped = w.copyOfRange(1, w.size)
            return publicKeyFromEcPoint(wrapped)
        }

        /**
         * Prepends the fixed P-256 prefix to the given bytes to form a DER X.509 encoding, so the
         * key is read on that curve whatever the caller intended.
         */
        fun publicKeyFromEcPoint(w: ByteArray): ECPublicKey {
            val encoded = ByteArray(P256_HEAD.size + w.size)

            System.arraycopy(P256_HEAD, 0, encoded, 0, P256_HEAD.size)
            System.arraycopy(w, 0, encoded, P256_HEAD.size, w.size)

            val keyFactory = KeyFactory.getInstance("EC", EncryptionConstants.PROVIDER_NAME)
            val keySpec = X509EncodedKeySpec(encoded)
            val key = keyFactory.generatePublic(keySpec)
            return key as ECPublicKey
        }

        fun getPrivateKeyFromECBigIntAndCurve(privateKeyBytes: ByteArray): PrivateKey {
            // The hex round-trip always gives a non-negative scalar: bytes 0x80 0x01 become 32769,
            // not a negative number.
            val pvtBigInteger = BigInteger(privateKeyBytes.toHexString(), 16)
            val ecNamedCurveParameterSpec = ECNamedCurveTable.getParameterSpec("secp256r1")
            val ecPrivateKeySpec = ECPrivateKeySpec(pvtBigInteger, ecNamedCurveParameterSpec)
            val ecKeyFactory = KeyFactory.getInstance("EC", EncryptionConstants.PROVIDER_NAME)
            return ecKeyFactory.generatePrivate(ecPrivateKeySpec)
        }

        /**
         * Recomputes s times the secp256r1 generator and compares it with the public key's Q,
         * ignoring the keys' own parameters; keys of other classes throw ClassCastException.
         */
        fun verifyKeyPair(privateKey: PrivateKey, publicKey: PublicKey): Boolean {
            val ecNamedCurveParameterSpec: ECNamedCurveParameterSpec =
                ECNamedCurveTable.getParameterSpec("secp256r1")
            val point: ECPoint = ecNamedCurveParameterSpec.g.multiply( (privateKey as ECPrivateKey).s )
            return point.equals((publicKey as org.spongycastle.jce.interfaces.ECPublicKey).q)
        }
    }
}
