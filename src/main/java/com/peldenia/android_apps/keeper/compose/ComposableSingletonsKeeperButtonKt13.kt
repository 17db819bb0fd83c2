/*
 * Emits KeeperButtonText with the fixed label "OnSecondary Outlined Button"; invoke needs a
 * RowScope receiver in composition.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsKeeperButtonKt13 {
    @Composable
    operator fun RowScope.invoke() {
        KeeperButtonText("OnSecondary Outlined Button")
    }
}
