package com.peldenia.android_apps.keeper.passkeyapi

/**
 * CoseAlgorithm is the enumerated COSE algorithm type.
 */
enum class CoseAlgorithm (val id: Long) {
    ES256(-7),
    EdDSA(-8),
    ES384(-35),
    ES512(-36),
    RS256(-257);

    companion object {
        /**
         * Returns null when no entry has the given id, e.g. fromId(-9).
         */
        fun fromId(id: Long) = values().find { it.id == id }
    }
}
