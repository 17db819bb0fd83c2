/*
 * Turns a base64url PKCS#8 private key into a Pkcs8PrivateKeyInfo and reports every problem as a
 * Failure instead of throwing. parse checks the budget on both the encoded text and the decoded
 * bytes. It then reads the PKCS#8 structure and, for EC keys only, calls parseEcPrivateKey to
 * unwrap the inner SEC1 key, reconciling the curves named by the two layers.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import com.peldenia.android_apps.keeper.utils.extensions.base64UrlDecode
import java.io.IOException
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.asn1.sec.ECPrivateKey

class CxfPasskeyKeyParser {
    fun parse(
        base64UrlEncodedKey: String,
        budget: CxfImportBudget,
    ): CxfPasskeyKeyParseResult {
        if (base64UrlEncodedKey.isBlank()) {
            return CxfPasskeyKeyParseResult.Failure("key must not be blank")
        }
        // The encoded text is checked first, so an oversized string is rejected before any
        // decoding; the decoded bytes get their own check below.
        if (budget.exceedsPasskeyKeyBase64Length(base64UrlEncodedKey)) {
            return CxfPasskeyKeyParseResult.Failure("key exceeds maximum byte length")
        }

        val derBytes =
            try {
                base64UrlEncodedKey.base64UrlDecode()
            } catch (e: IllegalArgumentException) {
                return CxfPasskeyKeyParseResult.Failure("failed to base64url-decode key", e)
            }
        if (budget.exceedsPasskeyKeyBytes(derBytes)) {
            return CxfPasskeyKeyParseResult.Failure("key exceeds maximum byte length")
        }

        return try {
            val pkcs8 = PrivateKeyInfo.getInstance(derBytes)
            val algorithmOid = pkcs8.privateKeyAlgorithm.algorithm.id
            val pkcs8Parameters = pkcs8.privateKeyAlgorithm.parameters
            // Only a named-curve OID yields a curve here; any other parameter form leaves
            // pkcs8Curve null.
            val pkcs8Curve = EcCurve.fromOid((pkcs8Parameters as? ASN1ObjectIdentifier)?.id)
            val ecPrivateKey =
                // id-ecPublicKey
                if ((algorithmOid == "1.2.840.10045.2.1")) {
                    parseEcPrivateKey(pkcs8, pkcs8Curve)
                } else {
                    // Non-EC keys carry no SEC1 structure, so the result's curve falls back to
                    // pkcs8Curve.
                    null
                }
            val sec1Curve = ecPrivateKey?.curve
            // A conflict is rejected only when both layers name a curve; if either is missing, the
            // other is used.
            if (sec1Curve != null && pkcs8Curve != null && sec1Curve != pkcs8Curve) {
                return CxfPasskeyKeyParseResult.Failure("EC curve mismatch between PKCS#8 and SEC1 parameters")
            }
            val ecCurve = ecPrivateKey?.curve ?: pkcs8Curve
            val value =
                Pkcs8PrivateKeyInfo(
                    algorithmOid = algorithmOid,
                    curve = ecCurve,
                    privateKeyOctets = pkcs8.privateKey.octets,
                    ecPrivateKey = ecPrivateKey,
                    pkcs8DerBytes = derBytes,
                )
            CxfPasskeyKeyParseResult.Success(value)
        } catch (e: RuntimeException) {
            CxfPasskeyKeyParseResult.Failure("failed to parse PKCS#8 key", e)
        } catch (e: IOException) {
            CxfPasskeyKeyParseResult.Failure("failed to parse PKCS#8 key", e)
        }
    }

    fun parseEcPrivateKey(
        pkcs8: PrivateKeyInfo,
        outerCurve: EcCurve?,
    ): EcPrivateKeyInfo {
        // The PKCS#8 PrivateKeyInfo wraps a SEC1 ECPrivateKey.
        val privateKey = ECPrivateKey.getInstance(pkcs8.parsePrivateKey())
        val curveOid = privateKey.parametersObject as? ASN1ObjectIdentifier
        // The SEC1 curve wins, and outerCurve is used only when the SEC1 OID is absent or
        // unmatched. A substituted curve therefore always equals pkcs8Curve, so it never trips the
        // mismatch check in parse.
        val innerCurve = EcCurve.fromOid(curveOid?.id) ?: outerCurve
        val privateKeyBytes = privateKey.key

        return EcPrivateKeyInfo(
            privateScalar = privateKeyBytes,
            curve = innerCurve,
            publicKeyBytes = privateKey.publicKey?.bytes,
        )
    }

    companion object
}
