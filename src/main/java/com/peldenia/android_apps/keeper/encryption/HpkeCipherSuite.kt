/*
 * Lists the supported HPKE suites. Each one pairs a suite identifier string with an ML-KEM
 * parameter set and the fixed byte length of that set's ciphertext.
 */
package com.peldenia.android_apps.keeper.encryption

import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters

sealed class HpkeCipherSuite(val suiteId: String, val mlkemParams: MLKEMParameters, val ciphertextLength: Int) {
    data object HPKE_MLKEM1024_ECDHP256_HKDFSHA256_AESGCM256 : HpkeCipherSuite(
        "HPKE_ML-KEM-1024_ECDH-P256_HKDF-SHA256_AES-GCM-256",
        MLKEMParameters.ml_kem_1024,
        1568
    )

    data object HPKE_MLKEM768_ECDHP256_HKDFSHA256_AESGCM256 : HpkeCipherSuite(
        "HPKE_ML-KEM-768_ECDH-P256_HKDF-SHA256_AES-GCM-256",
        MLKEMParameters.ml_kem_768,
        1088
    )

    data object HPKE_MLKEM512_ECDHP256_HKDFSHA256_AESGCM256 : HpkeCipherSuite(
        "HPKE_ML-KEM-512_ECDH-P256_HKDF-SHA256_AES-GCM-256",
        MLKEMParameters.ml_kem_512,
        768
    )

    /**
     * The empty companion gives HpkeCipherSuite a receiver for companion extension functions.
     */
    companion object

}
