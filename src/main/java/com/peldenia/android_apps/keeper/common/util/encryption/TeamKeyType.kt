package com.peldenia.android_apps.keeper.common.util.encryption

enum class TeamKeyType(val keyValue: Int) {
    NONE(0),
    USER_DATA_KEY(1),
    USER_PUBLIC_KEY(2),
    TEAM_PUBLIC_KEY(3);

    companion object {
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
