/*
 * Holds a RowScope content lambda with the small-text label "Small Default Button", for use where
 * a RowScope receiver exists.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object KeeperButtonSmallDefaultLambda {
    val content: @Composable RowScope.() -> Unit = {
        KeeperButtonSmallText("Small Default Button")
    }
}
