/*
 * Gives screens a top app bar whose colors default to KeeperTopAppBarColors instead of the
 * Material defaults. Every other argument passes straight through to TopAppBar unchanged.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.compose.theme.KeeperTopAppBarColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors

@Composable
public fun KeeperTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = KeeperTopAppBarColors.default,
    behavior: TopAppBarScrollBehavior? = null
) {
    // Only the names differ from TopAppBar: insets feeds windowInsets, and behavior feeds
    // scrollBehavior. A null behavior leaves the bar not reacting to scrolling.
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = insets,
        colors = colors,
        scrollBehavior = behavior
    )
}
