/*
 * Inputs for RecordIcon; fetcherData and recordColor may be null.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

data class RecordIconState(
    val defaultIconResId: Int,
    val fetcherData: Any?,
    val recordColor: String?,
)
