/*
 * Pairs a tab's title with the composable lambda that draws its content.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.runtime.Composable

data class KeeperTabInfo(
    val title: String,
    val content: @Composable () -> Unit
)
