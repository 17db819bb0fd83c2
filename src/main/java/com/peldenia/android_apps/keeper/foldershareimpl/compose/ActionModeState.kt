package com.peldenia.android_apps.keeper.foldershareimpl.compose

/**
 * Selection mode of the share-folder screen: how many accessors are selected.
 */
data class ActionModeState(val selectedItemsCount: Int)
