/*
 * Holds one composable lambda, run in a lazy list item scope, that places an empty spacer padded
 * at the bottom by the theme's standard padding.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

object `ComposableSingletons$DrawerContentKt` {
    /**
     * The spacer has no size of its own, so the bottom padding alone sets the height of the gap.
     */
    internal var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.padding(bottom = with(KeeperPadding) { MaterialTheme.padding.standard }),
        )
    }
}
