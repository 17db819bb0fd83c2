package com.peldenia.android_apps.keeper.compose

/** Timing shared by screens that open one bottom sheet after another has closed. */
object KeeperModalBottomSheetConstants {
    /** How long a modal bottom sheet takes to slide in or out. */
    const val sheetAnimationDurationMillis: Long = 300L
}
