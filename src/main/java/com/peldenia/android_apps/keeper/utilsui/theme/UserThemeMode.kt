/*
 * Maps a stored integer setting to a user theme mode.
 */
package com.peldenia.android_apps.keeper.utilsui.theme

enum class UserThemeMode(val value: Int) {
    MatchSystem(0),
    Dark(1),
    Light(2);

    companion object {
        /**
         * Any unmatched index, for example 5, yields MatchSystem.
         */
        @JvmStatic
        fun fromIndex(value: Int): UserThemeMode =
            values().firstOrNull { mode ->
                mode.value == value
            } ?: MatchSystem
    }
}
