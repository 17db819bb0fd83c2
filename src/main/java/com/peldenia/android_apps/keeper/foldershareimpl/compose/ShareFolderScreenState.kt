/*
 * Bundles a screen's state into one read-only value: folder name, search text and its suggestion
 * sections, the accessor list, optional states for sheets and dialogs, a navigation target, action
 * mode, and flags for keyboard, invite, empty, loading and access updates.
 */
package com.peldenia.android_apps.keeper.foldershareimpl.compose

import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetState
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheetState
import com.peldenia.android_apps.keeper.compose.sharing.ShareInviteSheetState
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.TransferOwnershipDialogState
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.SearchSuggestionSectionState

/**
 * Every property has a default, so the no-argument constructor gives empty strings and lists, null
 * for each nullable state and false for each flag. As a data class, copy can replace single fields
 * and keep the rest, and equality compares all eighteen properties.
 */
internal data class ShareFolderScreenState(
    val folderName: String = "",
    val searchQuery: String = "",
    val suggestionSections: List<SearchSuggestionSectionState> = emptyList(),
    val accessors: List<AccessorState> = emptyList(),
    val accessorUpdateSheetState: AccessorUpdateSheetState? = null,
    val errorDialogState: ErrorTypeDialogState? = null,
    val informationDialogState: InformationTypeDialogState? = null,
    val transferOwnershipDialogState: TransferOwnershipDialogState? = null,
    val shareInviteSheetState: ShareInviteSheetState? = null,
    val showAddAccessorSheet: Boolean = false,
    val hideKeyboard: Boolean = false,
    val inviteSent: Boolean = false,
    val removeAccessorSheetState: RemoveAccessorSheetState? = null,
    val navigateToScreen: ShareFolderAppScreen? = null,
    val actionModeState: ActionModeState? = null,
    val showEmpty: Boolean = false,
    val isLoading: Boolean = false,
    val canUpdateAccess: Boolean = false
)
