/*
 * Keeps one shared composable lambda whose body is empty, drawing nothing.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsKeeperTabs {
    val `lambda-1`: @Composable () -> Unit = {}
}
