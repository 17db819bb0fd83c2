/*
 * Pairs COSE key type names with integer identifiers 0 through 6.
 */
package com.peldenia.android_apps.keeper.webauthnapi

enum class CoseKeyType(val value: Int) {
    Reserved(0),
    OKP(1),
    EC2(2),
    RSA(3),
    Symmetric(4),
    HSS_LMS(5),
    WalnutDSA(6)
}
