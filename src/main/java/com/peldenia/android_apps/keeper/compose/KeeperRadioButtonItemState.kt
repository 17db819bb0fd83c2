/*
 * Holds one radio item's label, enabled flag and identifier.
 */
package com.peldenia.android_apps.keeper.compose

/**
 * By default id equals the label text, so duplicate labels share an id.
 */
data class KeeperRadioButtonItemState(val text: String, val enabled: Boolean = true, val id: String = text)
