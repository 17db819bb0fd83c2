/*
 * Wraps Material 3 snackbars in the app's colors. KeeperSnackbar maps a colors bundle onto
 * Snackbar's color parameters, and KeeperSnackbarHost hands each message its host state shows to
 * KeeperSnackbar.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.peldenia.android_apps.keeper.compose.theme.KeeperSnackbarColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperSnackbarColorsData

/**
 * Container, content and action colors come from one bundle, which defaults to
 * KeeperSnackbarColors.default. The dismiss-action color keeps the Material default unless a
 * caller passes one.
 */
@Composable
fun KeeperSnackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    colors: KeeperSnackbarColorsData = KeeperSnackbarColors.default,
    actionOnNewLine: Boolean = false,
    dismissActionContentColor: Color = SnackbarDefaults.dismissActionContentColor,
) {
    Snackbar(
        snackbarData = snackbarData,
        modifier = modifier,
        containerColor = colors.containerColor,
        contentColor = colors.contentColor,
        actionColor = colors.actionColor,
        actionContentColor = colors.actionContentColor,
        actionOnNewLine = actionOnNewLine,
        dismissActionContentColor = dismissActionContentColor
    )
}

@Composable
fun KeeperSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // Each message is drawn with KeeperSnackbar's defaults only, so a caller of this host cannot
    // choose other colors or put the action on a new line.
    SnackbarHost(
        hostState = hostState,
        modifier = modifier,
        snackbar = { snackbarData ->
            KeeperSnackbar(snackbarData = snackbarData)
        }
    )
}
