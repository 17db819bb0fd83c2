package com.peldenia.android_apps.keeper.common.util.encryption

enum class TeamKeyType(val keyValue: Int) {
    NONE(0),
    USER_DATA_KEY(1),
    USER_PUBLIC_KEY(2),
    TEAM_PUBLIC_KEY(3),
    TEAM_PUBLIC_ECC_KEY(4);

    companion object {
        /** The team's RSA public key, under the name the key-exchange callers use. */
        @JvmField
        val TEAM_PUBLIC_RSA_KEY = TEAM_PUBLIC_KEY

        /** Team public keys: used as received, and encrypted to directly. */
        fun supportedKeyTypes(): Set<TeamKeyType> = setOf(TEAM_PUBLIC_KEY, TEAM_PUBLIC_ECC_KEY)

        fun plainKeyTypes(): Set<TeamKeyType> = supportedKeyTypes()

        @JvmStatic
        fun getKeyType(value: Int): TeamKeyType {
            // Unknown values map to NONE rather than throwing, so 7 gives NONE, as does 0.
            values().find { it.keyValue == value }?.let {
                return it
            }
            return NONE
        }
    }
}
