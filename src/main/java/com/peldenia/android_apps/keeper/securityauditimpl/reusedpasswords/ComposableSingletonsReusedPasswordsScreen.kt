/*
 * Stores one composable lambda in a singleton object, so every lazy-list item that uses it shares
 * the same instance and draws a KeeperRowDivider called with 0.dp.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperRowDivider

internal object `ComposableSingletons$ReusedPasswordsScreenKt` {
    // Divider item shown in the reused passwords list
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        KeeperRowDivider(0.dp)
    }
}
