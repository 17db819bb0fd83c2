/*
 * Builds each new state of the record detail screen from the current one and a UI event, always
 * returning a state instead of keeping one. Every method checks which of the three screen kinds it
 * got (default, deleted or version). Most dialog and record changes apply only to the default
 * screen, and the other kinds come back unchanged. Field changes such as expand, mask, tooltip,
 * file marks and password rating work on all three kinds: the flat field list from getFieldStates
 * goes through fieldStatesUpdater and is written back by withUpdatedFields. Progress and icon
 * color are handed to the updater for the matching screen kind.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailLocationFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.ConfirmRecordDuplicationState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultRecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DeletedRecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.PasswordChangedDialogBaseType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.PasswordChangedDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordInfoDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordVersionDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordVersionInfoDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.ZoomPasswordDialogBaseType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.ZoomPasswordDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.getFieldStates
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.withFieldStates
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpandableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipDetailFieldState
import com.peldenia.android_apps.keeper.vaultapi.DriveOperationTypeDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState

/**
 * Holds nothing but the four injected updaters, so calls can come in any order. The caller must
 * keep each returned state and pass it to the next call, or earlier changes are lost.
 */
class RecordDetailStateUpdater(
    private val fieldStatesUpdater: RecordDetailFieldStatesUpdater,
    private val defaultScreenStateUpdater: DefaultRecordDetailScreenStateUpdater,
    private val deletedScreenStateUpdater: DeletedRecordDetailScreenStateUpdater,
    private val versionScreenStateUpdater: RecordVersionDetailScreenStateUpdater
) {

    fun setScrollPosition(
        uiState: RecordDetailScreenState,
        scrollToListIndex: Int?
    ): RecordDetailScreenState {
        // Only the default screen has a scroll target. Passing null clears it. A deleted or
        // version state comes back as it was, so setScrollPosition(deletedState, 5) has no effect.
        return if (uiState is DefaultRecordDetailScreenState) {
            uiState.copy(scrollToListIndex = scrollToListIndex)
        } else {
            uiState
        }
    }

    fun clearPasswordChangedDialog(uiState: RecordDetailScreenState): RecordDetailScreenState {
        // Both passwords are null, so updatePasswordChangedDialog sets passwordChangedState to
        // null. The false flag is then never read.
        return updatePasswordChangedDialog(uiState, null, null, false)
    }

    fun setError(
        uiState: RecordDetailScreenState,
        errorDialogState: ErrorTypeDialogState?
    ): RecordDetailScreenState {
        // A null errorDialogState dismisses the error. Other screen kinds cannot show this error
        // dialog.
        return if (uiState is DefaultRecordDetailScreenState) {
            uiState.copy(errorDialogState = errorDialogState)
        } else {
            uiState
        }
    }

    fun showDriveOperationDialog(uiState: RecordDetailScreenState): RecordDetailScreenState {
        // This replaces any drive dialog already set. resetState is the call in this class that
        // sets it back to null.
        return if (uiState is DefaultRecordDetailScreenState) {
            uiState.copy(
                driveOperationTypeDialogState = DriveOperationTypeDialogState(1)
            )
        } else {
            uiState
        }
    }

    fun resetState(uiState: RecordDetailScreenState): RecordDetailScreenState {
        // Only the drive operation dialog is cleared. The scroll target, error, pre-delete and
        // other dialogs stay as they are.
        if (uiState !is DefaultRecordDetailScreenState) return uiState
        return uiState.copy(driveOperationTypeDialogState = null)
    }

    fun clearTransientState(uiState: RecordDetailScreenState): RecordDetailScreenState {
        // Only the pre-delete dialog is cleared. It is the counterpart of setPreDeleteDialog,
        // whose parameter cannot be null.
        if (uiState !is DefaultRecordDetailScreenState) return uiState
        return uiState.copy(
            preDeleteDialogState = null,
        )
    }

    fun updatePasswordChangedDialog(
        uiState: RecordDetailScreenState,
        oldPassword: String?,
        newPassword: String?,
        disableMaskAndCopy: Boolean
    ): RecordDetailScreenState {
        // This when has no else branch, so a new screen kind must get its own branch here before
        // the code compiles.
        return when (uiState) {
            is DefaultRecordDetailScreenState -> uiState.copy(
                dialogState = uiState.dialogState.copy(
                    passwordChangedState = if (oldPassword != null && newPassword != null) {
                        // Both passwords start masked. updatePasswordDialogFlags then flips one
                        // mask per call.
                        PasswordChangedDialogState(
                            baseType = PasswordChangedDialogBaseType.PasswordChangedDialogType,
                            oldPassword = oldPassword,
                            newPassword = newPassword,
                            maskOldPassword = true,
                            maskNewPassword = true,
                            disableMaskAndCopy = disableMaskAndCopy
                        )
                    } else {
                        null
                    }
                )
            )

            is DeletedRecordDetailScreenState -> uiState
            is RecordVersionDetailScreenState -> uiState
        }
    }

    fun setPreDeleteDialog(
        uiState: RecordDetailScreenState,
        preDeleteDialogState: PreDeleteDialogState
    ): RecordDetailScreenState {
        // The dialog cannot be cleared here because the parameter is non-null. clearTransientState
        // removes it.
        return if (uiState is DefaultRecordDetailScreenState) {
            uiState.copy(
                preDeleteDialogState = preDeleteDialogState
            )
        } else {
            uiState
        }
    }

    fun setProgress(
        uiState: RecordDetailScreenState,
        showProgress: Boolean
    ): RecordDetailScreenState {
        // Each screen kind has its own updater. The default and deleted screens use withProgress,
        // and the version screen uses updateProgress.
        return when (uiState) {
            is DefaultRecordDetailScreenState -> defaultScreenStateUpdater.withProgress(uiState, showProgress)
            is DeletedRecordDetailScreenState -> deletedScreenStateUpdater.withProgress(uiState, showProgress)
            is RecordVersionDetailScreenState -> versionScreenStateUpdater.updateProgress(uiState, showProgress)
        }
    }

    fun updatePasswordDialogFlags(uiState: RecordDetailScreenState, forOldPassword: Boolean): RecordDetailScreenState {
        return when (uiState) {
            is DefaultRecordDetailScreenState -> {
                // Only one flag is flipped: forOldPassword true turns maskOldPassword from true to
                // false (or back), otherwise maskNewPassword is flipped. If no password dialog is
                // open, the safe call gives null and the state stays without a dialog.
                val updatedPasswordState = if (forOldPassword) {
                    uiState.dialogState.passwordChangedState?.copy(
                        maskOldPassword = !uiState.dialogState.passwordChangedState!!.maskOldPassword
                    )
                } else {
                    uiState.dialogState.passwordChangedState?.copy(
                        maskNewPassword = !uiState.dialogState.passwordChangedState!!.maskNewPassword
                    )
                }

                // Only passwordChangedState is replaced. The other entries of dialogState are
                // carried over by copy.
                uiState.copy(
                    dialogState = uiState.dialogState.copy(passwordChangedState = updatedPasswordState)
                )
            }
            is DeletedRecordDetailScreenState -> uiState
            is RecordVersionDetailScreenState -> uiState
        }
    }

    /**
     * The title refresh goes through withRecord; deleted and version screens keep their title.
     */
    fun updateRecordTitle(uiState: RecordDetailScreenState, record: Record): RecordDetailScreenState {
        return if (uiState is DefaultRecordDetailScreenState) {
            defaultScreenStateUpdater.withRecord(uiState, record)
        } else {
            uiState
        }
    }

    fun updateRecordNotes(
        uiState: RecordDetailScreenState,
        record: Record
    ): RecordDetailScreenState {
        // Notes go through the same withRecord rebuild as the title, content and whole-record
        // updates, so the full record is handed over each time.
        return if (uiState is DefaultRecordDetailScreenState) {
            defaultScreenStateUpdater.withRecord(uiState, record)
        } else {
            uiState
        }
    }

    fun setRecordDuplicationDialog(
        uiState: RecordDetailScreenState,
        recordInfoDialogState: ConfirmRecordDuplicationState?
    ): RecordDetailScreenState {
        // A null state closes the duplication confirmation. Deleted and version screens never show
        // it.
        return if (uiState is DefaultRecordDetailScreenState) {
            uiState.copy(
                recordDuplicationDialogState = recordInfoDialogState
            )
        } else {
            uiState
        }
    }

    fun setExpandableField(
        uiState: RecordDetailScreenState,
        expanded: Boolean,
        fieldState: ExpandableDetailFieldState
    ): RecordDetailScreenState {
        // The field list comes from the base screen type, so this works on all three kinds. The
        // updater gets the whole list plus the field to match and set.
        val fieldStates = uiState.getFieldStates()
        return uiState.withUpdatedFields(
            fieldStatesUpdater.updateExpanded(fieldStates, expanded, fieldState)
        )
    }

    /**
     * Like setExpandableField, this applies to every screen kind. The updater gets the full list
     * and the field whose mask it changes.
     */
    fun setMaskableField(
        uiState: RecordDetailScreenState,
        fieldState: MaskableDetailFieldState
    ): RecordDetailScreenState = uiState.withUpdatedFields(
        fieldStatesUpdater.updateMask(uiState.getFieldStates(), fieldState)
    )

    fun updateRecordContent(
        uiState: RecordDetailScreenState,
        record: Record
    ): RecordDetailScreenState {
        // The result is the same as updateRecord: the default screen is rebuilt from the record,
        // and the others are returned unchanged.
        return if (uiState is DefaultRecordDetailScreenState) {
            defaultScreenStateUpdater.withRecord(uiState, record)
        } else {
            uiState
        }
    }

    fun setLocationField(
        uiState: RecordDetailScreenState,
        recordLocationState: RecordDetailLocationFieldState?
    ): RecordDetailScreenState {
        // A null location state removes the location field. Only the default screen holds it.
        return if (uiState is DefaultRecordDetailScreenState) {
            uiState.copy(
                recordLocationState = recordLocationState
            )
        } else {
            uiState
        }
    }

    fun setTooltipField(
        uiState: RecordDetailScreenState,
        tooltipState: RecordFieldTooltipState?,
        fieldState: TooltipDetailFieldState
    ): RecordDetailScreenState {
        // The tooltip is first set on the field list of any screen kind, and the scroll position
        // is applied afterwards to the updated state.
        val fieldStates = uiState.getFieldStates()
        val newFieldStates = fieldStatesUpdater.updateTooltip(fieldStates, tooltipState, fieldState)
        val updatedState = uiState.withUpdatedFields(newFieldStates)
        // A field position is set only when a tooltip is being shown on the default screen. Hiding
        // a tooltip (null) keeps the old position. A deleted screen gets the new field list but no
        // position.
        return if (tooltipState != null && updatedState is DefaultRecordDetailScreenState) {
            defaultScreenStateUpdater.withFieldPosition(updatedState, fieldState.id.fieldId)
        } else {
            updatedState
        }
    }

    /**
     * The record uid goes to markFileUploaded, and the resulting fields are written back for any
     * screen kind.
     */
    fun setFileRecord(uiState: RecordDetailScreenState, fileRecordUid: String): RecordDetailScreenState {
        val fieldStates = uiState.getFieldStates()
        val newFieldStates = fieldStatesUpdater.markFileUploaded(fieldStates, fileRecordUid)
        return uiState.withUpdatedFields(newFieldStates)
    }

    /**
     * The file id goes to markFileSaved. Like setFileRecord, this changes only fields, not
     * dialogs.
     */
    fun setFileId(uiState: RecordDetailScreenState, fileId: String): RecordDetailScreenState {
        val fieldStates = uiState.getFieldStates()
        val newFieldStates = fieldStatesUpdater.markFileSaved(fieldStates, fileId)
        return uiState.withUpdatedFields(newFieldStates)
    }

    fun updateRecordColor(
        uiState: RecordDetailScreenState,
        color: String?
    ): RecordDetailScreenState {
        // A null color is passed on unchanged to the updater for each screen kind.
        return when (uiState) {
            is DefaultRecordDetailScreenState -> defaultScreenStateUpdater.withIconColor(uiState, color)
            is DeletedRecordDetailScreenState -> deletedScreenStateUpdater.withIconColor(uiState, color)
            is RecordVersionDetailScreenState -> versionScreenStateUpdater.updateColor(uiState, color)
        }
    }

    /**
     * The rating is applied to the field list on every screen kind, just like the mask and expand
     * updates.
     */
    fun setPasswordRating(
        uiState: RecordDetailScreenState,
        passwordRating: UiPasswordRating
    ) = uiState.withUpdatedFields(
        fieldStatesUpdater.updatePasswordRating(uiState.getFieldStates(), passwordRating)
    )

    fun setRecordInfoDialog(
        uiState: RecordDetailScreenState,
        recordInfoDialogState: RecordInfoDialogState?
    ): RecordDetailScreenState {
        // The record info dialog shares dialogState with the password-changed and zoom dialogs.
        // The copy keeps those entries and replaces only this one.
        return if (uiState is DefaultRecordDetailScreenState) {
            uiState.copy(dialogState = uiState.dialogState.copy(recordInfoDialogState = recordInfoDialogState))
        } else {
            uiState
        }
    }

    fun setVersionInfoDialog(
        uiState: RecordDetailScreenState,
        recordVersionInfoDialogState: RecordVersionInfoDialogState?
    ): RecordDetailScreenState {
        // The version updater checks the type again, so this is the only call path in this class
        // that reaches the version info dialog.
        return if (uiState is RecordVersionDetailScreenState) {
            versionScreenStateUpdater.setVersionInfoDialog(uiState, recordVersionInfoDialogState)
        } else {
            uiState
        }
    }

    fun showZoomPasswordDialog(uiState: RecordDetailScreenState, password: String?): RecordDetailScreenState {
        // The zoom dialog works the same way on all three screen kinds: a password opens it, and
        // null closes it.
        return when (uiState) {
            is DefaultRecordDetailScreenState -> uiState.copy(
                dialogState = uiState.dialogState.copy(
                    zoomPasswordState = if (password != null) ZoomPasswordDialogState(dialogType = ZoomPasswordDialogBaseType.ZoomPasswordDialogType, password = password) else null
                )
            )
            is DeletedRecordDetailScreenState -> uiState.copy(
                dialogState = uiState.dialogState.copy(
                    zoomPasswordState = if (password != null) ZoomPasswordDialogState(dialogType = ZoomPasswordDialogBaseType.ZoomPasswordDialogType, password = password) else null
                )
            )
            is RecordVersionDetailScreenState -> uiState.copy(
                dialogState = uiState.dialogState.copy(
                    zoomPasswordState = if (password != null) ZoomPasswordDialogState(dialogType = ZoomPasswordDialogBaseType.ZoomPasswordDialogType, password = password) else null
                )
            )
        }
    }

    fun updateRecord(
        uiState: RecordDetailScreenState,
        record: Record
    ): RecordDetailScreenState {
        // The default screen is rebuilt through withRecord with the given record, and the other
        // kinds are returned unchanged.
        return if (uiState is DefaultRecordDetailScreenState) {
            defaultScreenStateUpdater.withRecord(uiState, record)
        } else {
            uiState
        }
    }

    /**
     * Favorite, watch favorite and default card each have their own updater method, and each reads
     * the flag from the given record.
     */
    fun updateFavorite(uiState: RecordDetailScreenState, record: Record): RecordDetailScreenState =
        if (uiState is DefaultRecordDetailScreenState) defaultScreenStateUpdater.withFavorite(uiState, record) else uiState

    fun updateWatchFavorite(uiState: RecordDetailScreenState, record: Record): RecordDetailScreenState =
        if (uiState is DefaultRecordDetailScreenState) defaultScreenStateUpdater.withWatchFavorite(uiState, record) else uiState

    fun updateDefaultCard(uiState: RecordDetailScreenState, record: Record): RecordDetailScreenState =
        if (uiState is DefaultRecordDetailScreenState) defaultScreenStateUpdater.withDefaultPaymentCard(uiState, record) else uiState

    /**
     * A null infoDialogState dismisses the information dialog on the default screen.
     */
    fun setInfoDialog(uiState: RecordDetailScreenState, infoDialogState: InformationTypeDialogState?): RecordDetailScreenState =
        if (uiState is DefaultRecordDetailScreenState) uiState.copy(infoDialogState = infoDialogState) else uiState

    // The field updaters replace root states with root states, so every entry stays a root field.
    private fun RecordDetailScreenState.withUpdatedFields(fieldStates: List<RecordDetailFieldState>) =
        withFieldStates(fieldStates.filterIsInstance<RootDetailFieldState>())
}
