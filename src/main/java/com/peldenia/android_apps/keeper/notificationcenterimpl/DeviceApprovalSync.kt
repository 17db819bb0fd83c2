/*
 * Approves or denies a pending device request, then triggers a sync. The request is found by email
 * and key among the provider's requests. If no request matches, it shows an "unavailable" dialog
 * instead and stops.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun deviceApprovalSync(
    model: NotificationViewModel,
    isApprove: Boolean,
    deviceName: String,
    encryptedDeviceToken: ByteArray
) {
    val devicesNotifications = model.deviceApprovalRequestProvider.requests

    // deviceName is compared with request.email, and encryptedDeviceToken with publicKey by
    // content rather than by reference. The first match wins.
    val notification =
        devicesNotifications.find { request ->
            request.email == deviceName && request.publicKey.contentEquals(
                encryptedDeviceToken
            )
        }

    if (notification == null) {
        model.showDialogWithDefaults(
            model.resourceProvider.getString(R.string.notification_unavailable),
            model.resourceProvider.getString(
                R.string.nc_expired_not_exists
            )
        )
        // Returning here skips both the approveDevice call and the sync.
        return
    }

    model.approveDeviceModel.approveDevice(
        notification.requestId,
        notification.publicKey,
        isApprove
    )
    // The sync runs only after approveDevice has been called.
    model.triggerSync()
}
