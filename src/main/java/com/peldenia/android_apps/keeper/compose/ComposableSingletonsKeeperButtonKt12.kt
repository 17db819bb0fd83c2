/*
 * Emits KeeperButtonSmallText, not KeeperButtonText, with the label "Small Outlined Button",
 * inside a RowScope receiver.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsKeeperButtonKt12 {
    @Composable
    operator fun RowScope.invoke() {
        KeeperButtonSmallText("Small Outlined Button")
    }
}
