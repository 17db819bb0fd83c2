/*
 * Emits KeeperButtonText with the fixed label "Error Button"; invoke needs a RowScope receiver in
 * composition.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsKeeperButtonKt10 {
    @Composable
    operator fun RowScope.invoke() {
        KeeperButtonText("Error Button")
    }
}
