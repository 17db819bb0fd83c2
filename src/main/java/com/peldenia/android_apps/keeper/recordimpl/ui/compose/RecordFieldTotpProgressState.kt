/*
 * Holds the ring's fill fraction and the whole seconds shown inside it.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

data class RecordFieldTotpProgressState(val progress: Float, val secondsLeft: Int)
