/*
 * Emits KeeperButtonText with a fixed, long Greek-language label; invoke needs a RowScope receiver
 * in composition.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsKeeperButtonKt5 {
    @Composable
    operator fun RowScope.invoke() {
        KeeperButtonText("πατήστε αυτό παρακαλώ και σας ευχαριστώ")
    }
}
