/*
 * Pairs COSE elliptic curve names with integer identifiers 0 through 8.
 */
package com.peldenia.android_apps.keeper.webauthnapi

enum class CoseEllipticCurve(val curve: Int) {
    Reserved(0),
    P256(1),
    P384(2),
    P521(3),
    X25519(4),
    X448(5),
    ED25519(6),
    ED448(7),
    secp256k1(8)
}
