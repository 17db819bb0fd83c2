/*
 * Holds everything the record-sharing screen draws as a single data-class value: the record name
 * and summary, search text and suggestions, the accessor and folder lists, optional sheets and
 * dialogs, progress and exit state.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetState
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheetState
import com.peldenia.android_apps.keeper.compose.sharing.ShareInviteSheetState
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState

/**
 * Every property is a val with a default, so the no-argument constructor gives a blank state:
 * empty strings and lists, null sheets and dialogs, false flags, and ExitState.None. A change is
 * made by calling copy() with only the fields that differ.
 */
internal data class ShareRecordScreenState(
    val recordName: String = "",
    val recordSummaryState: RecordSummaryState? = null,
    val search: String = "",
    val suggestions: List<String> = emptyList(),
    val accessorStates: List<AccessorState> = emptyList(),
    val accessorUpdateSheetState: AccessorUpdateSheetState? = null,
    val shareInviteSheetState: ShareInviteSheetState? = null,
    val clearFocus: Boolean = false,
    val showInviteSentSnackbar: Boolean = false,
    val removeAccessorSheetState: RemoveAccessorSheetState? = null,
    val transferOwnershipToEmail: String? = null,
    val errorDialogState: ErrorTypeDialogState? = null,
    val informationDialogState: InformationTypeDialogState? = null,
    val actionModeState: ActionModeState? = null,
    val navigateToScreen: ShareRecordAppScreen? = null,
    val exit: ExitState = ExitState.None,
    val showProgress: Boolean = false,
    val folderStates: List<RecordFolderState> = emptyList(),
    val canUpdateAccess: Boolean = false,
)
