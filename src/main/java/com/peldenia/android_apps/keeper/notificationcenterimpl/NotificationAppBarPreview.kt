/*
 * Renders the notification center app bar using the menu state from createMarkAllReadMenuState.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.runtime.Composable

/**
 * Both callbacks are empty, so back and menu clicks do nothing.
 */
internal val notificationAppBarPreview: @Composable () -> Unit = {
    showNotificationCenterAppBar(
        showMenuState = createMarkAllReadMenuState(),
        onBackClicked = {},
        onMenuItemClicked = {}
    )
}
