/*
 * Holds a RowScope content lambda that shows the "Secondary Button" label and can run only where a
 * RowScope receiver is supplied.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object KeeperButtonSecondaryLambda {
    val content: @Composable RowScope.() -> Unit = {
        KeeperButtonText("Secondary Button")
    }
}
