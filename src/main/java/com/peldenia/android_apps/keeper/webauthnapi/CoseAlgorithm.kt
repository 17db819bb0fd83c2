/*
 * Maps COSE algorithm names to their numeric identifiers.
 */
package com.peldenia.android_apps.keeper.webauthnapi

enum class CoseAlgorithm(val id: Long) {
    ES256(-7),
    EdDSA(-8),
    ES384(-35),
    ES512(-36),
    RS256(-257);

    companion object {
        /**
         * Returns null for any identifier not listed here.
         */
        fun fromId(id: Long): CoseAlgorithm? {
            return entries.find { it.id == id }
        }
    }
}
