package com.peldenia.android_apps.keeper.passkeyapi

/**
 * Curve numbers follow the COSE elliptic curve registry; 0 is reserved.
 */
enum class CoseEllipticCurve(val curve: Int) {
    Reserved(0),
    // EC curves
    P256(1), P384(2), P521(3),
    // OKP curves
    X25519(4), X448(5), ED25519(6), ED448(7),
    // Secp256k1
    secp256k1(8);
}
