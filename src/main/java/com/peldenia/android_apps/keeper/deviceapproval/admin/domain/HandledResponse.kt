/*
 * Pairs the mapped approval result with a readable dump of the server reply.
 */
package com.peldenia.android_apps.keeper.deviceapproval.admin.domain

internal data class HandledResponse(
        val result: RequestDeviceAdminApprovalModelResult,
        val responseString: String
)
