/*
 * Holds the checked and enabled values the legacy-model checkbox shows.
 */
package com.peldenia.android_apps.keeper.common.compose

data class LegacyRecordCheckboxState(
    val checked: Boolean,
    val enabled: Boolean
)
