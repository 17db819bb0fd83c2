package com.peldenia.android_apps.keeper.recordshareimpl.compose

/**
 * Selection mode of the share-record screen: how many accessors are selected.
 */
data class ActionModeState(val count: Int)
