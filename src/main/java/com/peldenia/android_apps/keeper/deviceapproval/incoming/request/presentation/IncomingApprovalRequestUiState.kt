/*
 * Holds one immutable snapshot of the incoming approval request screen, whose defaults describe a
 * blank screen with no progress or error.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

data class IncomingApprovalRequestUiState(
    val avatar: KeeperAvatarData = KeeperAvatarData.UndefinedAvatar(),
    val email: String = "",
    val device: String = "",
    val ipAddress: String = "",
    val dateTime: String = "",
    val showProgress: Boolean = false,
    val errorMessage: String? = null,
    val dismissApprovalRequestAfter: Boolean = false
)
