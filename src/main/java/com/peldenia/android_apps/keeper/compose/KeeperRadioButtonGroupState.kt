/*
 * Holds the state of a radio group: its items and the selected id.
 */
package com.peldenia.android_apps.keeper.compose

/**
 * A null selectedItemId means that no item is selected.
 */
data class KeeperRadioButtonGroupState(val itemStates: List<KeeperRadioButtonItemState>, val selectedItemId: String?)
