/*
 * Two states telling the UI whether to show or hide the dot.
 */
package com.peldenia.android_apps.keeper.compose

sealed class BreachWatchDot {
    object HideDot: BreachWatchDot()
    object ShowDot: BreachWatchDot()
}
