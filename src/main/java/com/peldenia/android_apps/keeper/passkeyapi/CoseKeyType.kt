package com.peldenia.android_apps.keeper.passkeyapi

/**
 * CoseKeyType is used as the 'kty' key in a COSE structure.
 */
enum class CoseKeyType (val value: Int) {
    /**
     * Values follow the COSE key type registry; 0 is reserved.
     */
    Reserved(0), OKP(1), EC2(2), RSA(3), Symmetric(4), HSS_LMS(5), WalnutDSA(6),
}
