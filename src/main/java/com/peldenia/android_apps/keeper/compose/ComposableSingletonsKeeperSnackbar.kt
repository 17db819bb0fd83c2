/*
 * Keeps one shared composable that forwards each SnackbarData it receives to KeeperSnackbar for
 * rendering.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

internal object ComposableSingletonsKeeperSnackbar {
    val `lambda-1`: @Composable (SnackbarData) -> Unit = { snackbarData ->
        KeeperSnackbar(snackbarData)
    }
}
