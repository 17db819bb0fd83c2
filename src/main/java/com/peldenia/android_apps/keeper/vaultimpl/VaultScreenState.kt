/*
 * Holds an immutable snapshot of the vault screen: whether it is inside a folder, whether the list
 * should scroll to the top, the empty-view mode, and the optional card and dialog states.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.EmptyViewUseCase
import com.peldenia.android_apps.keeper.vaultapi.DriveOperationTypeDialogState
import com.peldenia.android_apps.keeper.vaultapi.LeaveSharedFolderDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.peldenia.android_apps.keeper.vaultapi.VaultGetStartedCardState

/**
 * With all defaults, the state is outside a folder, with no scroll request, the VAULT empty view,
 * and every card and dialog state null.
 */
data class VaultScreenState(
    val inFolder: Boolean = false,
    val scrollListToTop: Boolean = false,
    val emptyViewUseCase: EmptyViewUseCase = EmptyViewUseCase.VAULT,
    val getStartedCardState: VaultGetStartedCardState? = null,
    val getStartedCompleteDialogState: VaultGetStartedCompleteDialogState? = null,
    val preDeleteDialogState: PreDeleteDialogState? = null,
    val driveOperationTypeDialogState: DriveOperationTypeDialogState? = null,
    val leaveSharedFolderDialogState: LeaveSharedFolderDialogState? = null
)
