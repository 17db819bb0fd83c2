/*
 * Holds one shared composable lambda that runs in a lazy list item scope and draws a
 * KeeperRowDivider with a 0.dp argument.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperRowDivider

internal object ComposableSingletonsPasswordsStrengthScreenKt {

    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        KeeperRowDivider(0.dp)
    }
}
