/*
 * Turns edit-screen events into new RecordEditScreenState values by copying the given state with
 * changed fields. Most public methods pass the current field list and the event data to
 * RecordEditFieldStatesUpdater, then copy the state with the list it returns. Some methods also
 * set scrollToListIndex or an error dialog. Field states form a tree: roots in fieldStates can be
 * ParentEditFieldState with children, so the searches here walk the tree breadth-first. A scroll
 * index always refers to a position in the top-level list. Saving-time validation checks required
 * fields first and checks passwords only if those pass.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementResult
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordFieldEditLabelDialogState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClearableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ErrableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import org.json.JSONObject

/**
 * Keeps no mutable state of its own. The three collaborators are supplied through the constructor,
 * so each call's result depends only on its arguments and on what those collaborators return.
 */
class RecordEditStateUpdater(
    private val fieldStatesUpdater: RecordEditFieldStatesUpdater,
    private val passwordFieldTypeValidationHelper: PasswordFieldTypeValidationHelper,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Targets a field by its RecordUiFieldId and leaves the lookup to updateFieldValueById.
     * withUpdatableFieldValue below takes the field state object instead. Both forward
     * requiredField unchanged to the updater.
     */
    fun withFieldValue(
        uiState: RecordEditScreenState,
        fieldId: RecordUiFieldId,
        newValue: String,
        requiredField: Boolean
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.updateFieldValueById(uiState.fieldStates, fieldId, newValue, requiredField)
        return uiState.copy(fieldStates = updates)
    }

    fun withUpdatableFieldValue(
        uiState: RecordEditScreenState,
        fieldState: UpdatableValueEditFieldState,
        newValue: String,
        requiredField: Boolean
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.updateFieldValue(uiState.fieldStates, fieldState, newValue, requiredField)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Forwards the checkbox flag to applyStorageTypeSelection, which rewrites the field list
     * accordingly.
     */
    fun withStandardFieldsChecked(
        uiState: RecordEditScreenState,
        checked: Boolean
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.applyStorageTypeSelection(uiState.fieldStates, checked)
        return uiState.copy(fieldStates = updates)
    }

    fun withMaskableFieldState(
        uiState: RecordEditScreenState,
        fieldState: MaskableEditFieldState
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.toggleMask(uiState.fieldStates, fieldState)
        return uiState.copy(fieldStates = updates)
    }

    fun withPasswordBlankedOut(
        uiState: RecordEditScreenState,
        isPasswordBlankedOut: Boolean
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.setPasswordBlankedOut(uiState.fieldStates, isPasswordBlankedOut)
        return uiState.copy(fieldStates = updates)
    }

    fun withScannedPaymentCard(
        paymentCardFieldId: String,
        uiState: RecordEditScreenState,
        scanPaymentCardSuccessResult: ScanPaymentCardResult.Success,
        requiredField: Boolean
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.fillPaymentCardFromScan(paymentCardFieldId, uiState.fieldStates, scanPaymentCardSuccessResult, requiredField)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Sets or clears the tooltip on a field. When a tooltip is shown, scrolls to the top-level row
     * that holds that field. When tooltipState is null, scrollToListIndex is reset to null.
     */
    fun withFieldTooltip(
        uiState: RecordEditScreenState,
        fieldState: TooltipEditFieldState,
        tooltipState: RecordFieldTooltipState?
    ): RecordEditScreenState {
        // The tooltip is applied before the search. This way the matched state and the returned
        // index both come from the list that ends up in the new state.
        val updates = fieldStatesUpdater.setFieldTooltip(uiState.fieldStates, fieldState, tooltipState)
        val value = if (tooltipState != null) {
            val tooltipFieldId = fieldState.id.fieldId
            // Breadth-first search through the field states and their nested children
            val queue = updates.toMutableList<RecordEditFieldState>()
            var match: RecordEditFieldState? = null
            while (queue.isNotEmpty()) {
                val state = queue.removeAt(0)
                if (state is ParentEditFieldState) {
                    queue.addAll(state.children)
                }
                // Matches on fieldId, not on object identity. The first state with that id in
                // breadth-first order wins, so a root is preferred over a nested field with the
                // same id.
                if (state.id.fieldId == tooltipFieldId) {
                    match = state
                    break
                }
            }
            // Maps the nested match back to its root. With roots [A, B(C, D)] and a tooltip on D,
            // only B's subtree holds D, so the index is 1. If no state has the id, the index is
            // null.
            match?.let { state -> updates.indexOfFirst { root -> containsState(root, state) } }
        } else {
            null
        }
        return uiState.copy(
            fieldStates = updates,
            scrollToListIndex = value
        )
    }

    /**
     * Depth-first check of whether target is root itself or anywhere below it. It uses reference
     * identity (===), so an equal but distinct object does not count.
     */
    private fun containsState(root: RecordEditFieldState, target: RecordEditFieldState): Boolean {
        if (root === target) return true
        return root is ParentEditFieldState && root.children.any { containsState(it, target) }
    }


    /**
     * Inserts the new custom field, marks the screen as having one, and scrolls to it.
     */
    fun withCustomField(
        uiState: RecordEditScreenState,
        customFieldState: RootEditFieldState
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.insertCustomFieldState(uiState.fieldStates, customFieldState)
        // indexOf compares with equals and returns -1 if no element of the returned list equals
        // customFieldState.
        val scrollToListIndex = updates.indexOf(customFieldState)
        return uiState.copy(
            fieldStates = updates,
            hasCustomField = true,
            scrollToListIndex = scrollToListIndex
        )
    }

    /**
     * Applies a successfully parsed OTP URI to the TOTP field with the given id.
     */
    fun withOtpUri(
        uiState: RecordEditScreenState,
        totpFieldId: String,
        otpUriSuccessResult: OtpUriParser.OtpUriParserResult.Success
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.applyOtpUri(uiState.fieldStates, totpFieldId, otpUriSuccessResult)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Adds a file from a FileRecord. withFileJson below adds one from a JSON object. Both
     * associate the file with recordUid through the updater.
     */
    fun withFileRecord(
        uiState: RecordEditScreenState,
        fileRecord: FileRecord,
        recordUid: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.addFileRecord(uiState.fieldStates, fileRecord, recordUid)
        return uiState.copy(fieldStates = updates)
    }

    fun withFileJson(
        uiState: RecordEditScreenState,
        fileJsonObject: JSONObject,
        recordUid: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.addFileFromJson(uiState.fieldStates, fileJsonObject, recordUid)
        return uiState.copy(fieldStates = updates)
    }

    fun withAddressRecord(
        uiState: RecordEditScreenState,
        addressFieldStateId: String,
        addressRecord: TypedRecord
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.applyAddressRecord(uiState.fieldStates, addressFieldStateId, addressRecord)
        return uiState.copy(fieldStates = updates)
    }

    fun withAddressSelection(
        uiState: RecordEditScreenState,
        fieldState: AddressRefEditFieldState,
        selectedMenuItemId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.selectAddressMenuItem(uiState.fieldStates, fieldState, selectedMenuItemId)
        return uiState.copy(fieldStates = updates)
    }

    fun withBankAccountType(
        uiState: RecordEditScreenState,
        fieldState: BankAccountTypeEditFieldState,
        selectedMenuItemId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.selectBankAccountType(uiState.fieldStates, fieldState, selectedMenuItemId)
        return uiState.copy(fieldStates = updates)
    }

    fun withClearedField(
        uiState: RecordEditScreenState,
        fieldState: ClearableEditFieldState
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.clearField(uiState.fieldStates, fieldState)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Removes fieldState and revalidates the rest. hasCustomField comes from the caller and is not
     * recomputed from the remaining fields.
     */
    fun withFieldState(
        uiState: RecordEditScreenState,
        fieldState: RecordEditFieldState,
        hasCustomField: Boolean
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.removeStateAndRevalidate(uiState.fieldStates, fieldState)
        return uiState.copy(
            fieldStates = updates,
            hasCustomField = hasCustomField
        )
    }

    /**
     * Marks the file identified by fileRecordUid with a required error, based on the set of
     * required field ids.
     */
    fun withRecordFileRequirements(
        uiState: RecordEditScreenState,
        fileRecordUid: String,
        requiredFieldIds: Set<String>
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.setFileRequiredError(uiState.fieldStates, fileRecordUid, requiredFieldIds)
        return uiState.copy(fieldStates = updates)
    }

    fun withFileRemoved(
        uiState: RecordEditScreenState,
        fileId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.removeFileById(uiState.fieldStates, fileId)
        return uiState.copy(
            fieldStates = updates
        )
    }

    fun withEncryptionSelection(
        uiState: RecordEditScreenState,
        fieldState: EncryptionEditFieldState,
        selectedMenuItemId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.selectEncryptionMenuItem(uiState.fieldStates, fieldState, selectedMenuItemId)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Resets the file state for fileRecordUid. withFileRemoved above removes a file by its id.
     */
    fun withRecordFileCleared(
        uiState: RecordEditScreenState,
        fileRecordUid: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.resetFileState(uiState.fieldStates, fileRecordUid)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Returns a new state when saving must be blocked, either with field errors and a scroll
     * target or with an error dialog. Returns null when required fields pass and every password
     * meets enforcement, which lets the caller go ahead.
     */
    fun withFieldValidation(
        uiState: RecordEditScreenState,
        requiredFieldIds: Set<String>
    ): RecordEditScreenState? {
        // A non-null result is used as the revalidated field list carrying the errors. A null
        // result moves on to the password check.
        val requiredValidationResults = fieldStatesUpdater.validateRequiredFields(uiState.fieldStates, requiredFieldIds)
        when {
            requiredValidationResults != null -> {
                val indexOfFirstError = findFirstInvalidIndex(requiredValidationResults)
                // findFirstInvalidIndex returns -1 when no field shows an error text. That becomes
                // null, so the screen does not scroll.
                val scrollToListIndex = indexOfFirstError.takeIf { it >= 0 }
                return uiState.copy(
                    fieldStates = requiredValidationResults,
                    scrollToListIndex = scrollToListIndex
                )
            }
            else -> {
                // Passwords are checked only once required fields pass, and they are read from the
                // unchanged current field list.
                val errorDialogState = findPasswordViolationDialog(uiState.fieldStates)
                return errorDialogState?.let {
                    uiState.copy(errorDialogState = it)
                }
            }
        }
    }

    /**
     * Returns the index of the first root whose subtree has a field with a non-blank errorText, or
     * -1. For roots [A, B(C with error)], the search of A finds nothing and the search of B
     * reaches C, so it returns 1.
     */
    private fun findFirstInvalidIndex(fieldStates: List<RootEditFieldState>): Int {
        fieldStates.forEachIndexed { index, parent ->
            // Breadth-first search through the field and its nested children for a non-blank error
            val queue = listOf<RecordEditFieldState>(parent).toMutableList()
            var firstInvalidChild: ErrableEditFieldState? = null
            while (queue.isNotEmpty()) {
                val state = queue.removeAt(0)
                if (state is ParentEditFieldState) {
                    queue.addAll(state.children)
                }
                // A null or blank errorText counts as valid. Only non-errable states are skipped
                // for the error test, but their children are still queued.
                if (state is ErrableEditFieldState && !state.errorText.isNullOrBlank()) {
                    firstInvalidChild = state
                    break
                }
            }
            if (firstInvalidChild != null) {
                return index
            }
        }
        return -1
    }

    /**
     * Builds the dialog for the first failing password, or returns null.
     */
    private fun findPasswordViolationDialog(fieldStates: List<RootEditFieldState>): ErrorTypeDialogState? {
        // Only top-level UrlEditFieldState entries are read here, with no tree walk. URLs that
        // ValidateUtil rejects are dropped before enforcement.
        val urls = fieldStates.filterIsInstance<UrlEditFieldState>()
            .map {
                it.url
            }
            .filter {
                ValidateUtil.isValidUrl(it)
            }

        // Breadth-first search collecting every password field, including nested ones
        val passwordStates = ArrayList<PasswordEditFieldState>()
        // Unlike the URL scan, this walk reaches nested children, so password fields inside parent
        // states are checked too.
        val queue = fieldStates.toMutableList<RecordEditFieldState>()
        while (queue.isNotEmpty()) {
            val state = queue.removeAt(0)
            if (state is ParentEditFieldState) {
                queue.addAll(state.children)
            }
            if (state is PasswordEditFieldState) {
                passwordStates.add(state)
            }
        }

        // forEach is inline, so the return inside the when exits findPasswordViolationDialog at
        // the first password that fails. Passwords later in breadth-first order are not evaluated.
        passwordStates
            .forEach { passwordState ->
                when (val enforcementResult = passwordFieldTypeValidationHelper.evaluateEnforcement(passwordState.password, urls)) {
                    is PasswordEnforcementResult.MeetsAllRequirements -> {

                    }

                    is PasswordEnforcementResult.UnableToMeetEnforcementCriteria -> {
                        // A password that cannot meet the criteria gets a fixed title and message
                        // from string resources.
                        return ErrorTypeDialogState(
                            resourceProvider.getString(R.string.unable_to_save),
                            resourceProvider.getString(R.string.password_cannot_meet_criteria),
                            resourceProvider.getString(R.string.OK)
                        )
                    }

                    is PasswordEnforcementResult.Violations -> {
                        // For violations, the message comes from the enforcement result itself,
                        // under a password-alert title.
                        return ErrorTypeDialogState(
                            resourceProvider.getString(R.string.password_alert),
                            enforcementResult.message,
                            resourceProvider.getString(R.string.OK)
                        )
                    }
                }
            }
        // Reached when there are no password fields or every one meets all requirements.
        return null
    }

    fun withNetworkVisibility(
        uiState: RecordEditScreenState,
        fieldState: NetworkVisibilityEditFieldState,
        selectedMenuItemId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.selectNetworkVisibility(uiState.fieldStates, fieldState, selectedMenuItemId)
        return uiState.copy(fieldStates = updates)
    }

    fun withPaymentCardRecord(
        uiState: RecordEditScreenState,
        paymentCardFieldStateId: String,
        paymentCardRecord: TypedRecord
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.applyPaymentCardRecord(uiState.fieldStates, paymentCardFieldStateId, paymentCardRecord)
        return uiState.copy(fieldStates = updates)
    }

    fun withPaymentCardSelection(
        uiState: RecordEditScreenState,
        fieldState: PaymentCardRefEditFieldState,
        selectedMenuItemId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.selectPaymentCardMenuItem(uiState.fieldStates, fieldState, selectedMenuItemId)
        return uiState.copy(fieldStates = updates)
    }

    fun withPhoneRegion(
        uiState: RecordEditScreenState,
        fieldState: PhoneRegionEditFieldState,
        selectedMenuItemId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.selectPhoneRegion(uiState.fieldStates, fieldState, selectedMenuItemId)
        return uiState.copy(fieldStates = updates)
    }

    fun withPhoneType(
        uiState: RecordEditScreenState,
        fieldState: PhoneTypeEditFieldState,
        selectedMenuItemId: String
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.selectPhoneType(uiState.fieldStates, fieldState, selectedMenuItemId)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Hands the file reference field to reassignFileIds and stores the list it returns.
     */
    fun withFileRef(
        uiState: RecordEditScreenState,
        fileRefFieldState: FileRefEditFieldState
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.reassignFileIds(uiState.fieldStates, fileRefFieldState)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Only opens the label dialog and leaves fieldStates untouched. The dialog is pre-filled with
     * the field's current label and the given suggestions.
     */
    fun withLabelEditDialog(
        uiState: RecordEditScreenState,
        fieldState: EditableLabelEditFieldState,
        labelSuggestions: List<String>
    ): RecordEditScreenState {
        return uiState.copy(
            editLabelDialogState = RecordFieldEditLabelDialogState(
                fieldId = fieldState.id,
                label = fieldState.getLabel(),
                suggestions = labelSuggestions
            )
        )
    }

    /**
     * The chosen title suggestion is applied through applyUrlSuggestion together with the full
     * suggestions set.
     */
    fun withTitleSuggestion(
        uiState: RecordEditScreenState,
        selectedTitleSuggestion: String,
        suggestions: Suggestions
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.applyUrlSuggestion(uiState.fieldStates, selectedTitleSuggestion, suggestions)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Looks up the field to rename by id before delegating. If no editable-label field has that
     * id, the same uiState instance is returned unchanged.
     */
    fun withRenamedField(
        uiState: RecordEditScreenState,
        fieldId: RecordUiFieldId,
        newLabel: String
    ): RecordEditScreenState {
        val targetFieldId = fieldId.fieldId
        // Breadth-first search for the editable-label field with the given id
        val queue = uiState.fieldStates.toMutableList<RecordEditFieldState>()
        var match: EditableLabelEditFieldState? = null
        while (queue.isNotEmpty()) {
            val state = queue.removeAt(0)
            if (state is ParentEditFieldState) {
                queue.addAll(state.children)
            }
            // Both conditions must hold. A state with the same id that is not an
            // EditableLabelEditFieldState is passed over, and the search continues into later
            // states.
            if (state.id.fieldId == targetFieldId && state is EditableLabelEditFieldState) {
                match = state
                break
            }
        }
        val fieldState = match ?: return uiState
        val updates = fieldStatesUpdater.updateEditableLabel(uiState.fieldStates, fieldState, newLabel)
        return uiState.copy(fieldStates = updates)
    }

    /**
     * Hands the whole suggestions set to applySuggestionsToAll for the full field list.
     */
    fun withSuggestions(
        uiState: RecordEditScreenState,
        suggestions: Suggestions
    ): RecordEditScreenState {
        val updates = fieldStatesUpdater.applySuggestionsToAll(uiState.fieldStates, suggestions)
        return uiState.copy(fieldStates = updates)
    }
}
