/*
 * Denies workflow access for the given email through the API the model's provider returns, passing
 * the encryption key along, and returns that call's result.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun denyWorkflowAccessResponse(
    model: NotificationViewModel,
    email: String,
    encryptionKey: ByteArray
) = model.workflowAccessApiProvider.getApproveOrDenyWorkflowAccessApi().denyWorkflowAccess(email, encryptionKey)
