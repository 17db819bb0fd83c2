package com.peldenia.android_apps.keeper.vault

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.common.EmptyView

/**
 * The preview lambda is stored once here and reused each time it is read.
 */
object `ComposableSingletons$VaultViewKt` {
    // Preview content: the empty state shown when there are no records.
    internal val `lambda-1`: @Composable () -> Unit = {
        EmptyView(EmptyView.NO_RECORDS, false, 0.dp)
    }
}
