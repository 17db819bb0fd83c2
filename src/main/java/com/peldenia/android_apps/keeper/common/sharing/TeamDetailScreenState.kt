package com.peldenia.android_apps.keeper.common.sharing

import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetState
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheetState
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState

/**
 * Immutable UI state for the team detail screen.
 */
data class TeamDetailScreenState(
    val teamName: String = "",
    val members: List<Any> = emptyList(),
    val filteredMembers: List<Any> = emptyList(),
    val search: String = "",
    val showProgress: Boolean = false,
    val canUpdateRole: Boolean = false,
    val errorDialogState: ErrorTypeDialogState? = null,
    val accessorUpdateSheetState: AccessorUpdateSheetState? = null,
    val removeAccessorSheetState: RemoveAccessorSheetState? = null,
    val navigateToAboutPermissions: Boolean = false,
    val teamRemoved: Boolean = false
)
