/*
 * Emits KeeperButtonText with the fixed label "OnSurface Text Button"; invoke needs a RowScope
 * receiver in composition.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsKeeperButtonKt3 {
    @Composable
    operator fun RowScope.invoke() {
        KeeperButtonText("OnSurface Text Button")
    }
}
