/*
 * Sealed set of accessor kinds, team or user, for exhaustive checks.
 */
package com.peldenia.android_apps.keeper.compose.sharing

sealed interface RemoveAccessorType {
    data object Team : RemoveAccessorType
    data object User : RemoveAccessorType
}
