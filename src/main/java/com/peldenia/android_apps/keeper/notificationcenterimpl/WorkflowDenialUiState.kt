/*
 * Holds the state of a workflow denial form: the chosen and free-text reasons, the dropdown
 * options and whether it is open, visibility and permission flags, and the workflow and
 * notification UIDs.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState

data class WorkflowDenialUiState(
    val mainReason: String = "",
    val mainReasonOptions: KeeperDropdownMenuState = KeeperDropdownMenuState(emptyList()),
    val otherReason: String = "",
    val showOtherReason: Boolean = false,
    val denialAllowed: Boolean = false,
    val mainReasonExpanded: Boolean = false,
    val workflowUid: String = "",
    val notificationUid: String = ""
)
