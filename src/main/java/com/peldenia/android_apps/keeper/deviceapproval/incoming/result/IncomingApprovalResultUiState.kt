/*
 * Immutable data the result screen renders: outcome flag plus already-formatted display strings.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.result

data class IncomingApprovalResultUiState(
    val approved: Boolean = true,
    val email: String = "",
    val device: String = "",
    val ipAddress: String = "",
    val dateTime: String = "",
)
