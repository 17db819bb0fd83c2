/*
 * Describes one dialog to show: its title, message, button text and whether it reports an error.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

data class NotificationDialog(
    val title: String,
    val message: String,
    val actionButtonText: String,
    val isError: Boolean
)
