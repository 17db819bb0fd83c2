package com.peldenia.android_apps.keeper.compose.sharing

/**
 * Pairs a name to display with an optional email shown as detail.
 */
data class NameAndEmailDisplay(val displayName: String, val detailEmail: String?)
