/*
 * Renders the notification center app bar using the menu state from createMarkAllReadMenuState.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.runtime.Composable

/**
 * Both callbacks are empty, so back and menu-item clicks have no effect.
 */
internal val notificationAppBarPreviewWithMenu: @Composable () -> Unit = {
    showNotificationCenterAppBar(
        showMenuState = createMarkAllReadMenuState(),
        onBackClicked = {},
        onMenuItemClicked = {}
    )
}
