/*
 * Holds a RowScope content lambda that shows the "Tertiary Button" label and can run only inside a
 * RowScope.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object KeeperButtonTertiaryLambda {
    val content: @Composable RowScope.() -> Unit = {
        KeeperButtonText("Tertiary Button")
    }
}
