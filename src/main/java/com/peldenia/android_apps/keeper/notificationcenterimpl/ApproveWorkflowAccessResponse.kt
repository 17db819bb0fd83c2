/*
 * Approves workflow access for the given email through the API the model's provider returns, and
 * returns that call's result.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun approveWorkflowAccessResponse(
    model: NotificationViewModel,
    email: String
) = model.workflowAccessApiProvider.getApproveOrDenyWorkflowAccessApi()
    .approveWorkflowAccess(email)
