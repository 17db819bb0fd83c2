/*
 * A single dropdown option, pairing an id with the visibility text that is shown.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class NetworkVisibilityMenuItemState(
    val id: String,
    val visibility: String
)
