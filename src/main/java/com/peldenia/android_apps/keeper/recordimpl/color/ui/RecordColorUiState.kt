/*
 * Holds the selected color and the screen title, both null by default.
 */
package com.peldenia.android_apps.keeper.recordimpl.color.ui

data class RecordColorUiState(val color: String? = null, val title: String? = null)
