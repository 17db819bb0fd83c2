package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.AddressRefFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FileRefFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.PaymentCardRefFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TotpFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressMenuItemType
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClearableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ErrableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.KeyPairEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardMenuItemType
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQaEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionsEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldFilledState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import org.json.JSONObject

/**
 * Field-list changes of the edit screens. Every method returns a new list: a changed field is
 * swapped into its parents up to its root, and the root is swapped into the top-level list.
 * Required-field sets hold field id strings (RecordUiFieldId.fieldId).
 */
class RecordEditFieldStatesUpdater(
    private val errorHelper: RecordEditFieldErrorHelper,
    private val addressRefFieldStateCreator: AddressRefFieldStateCreator,
    private val paymentCardRefFieldStateCreator: PaymentCardRefFieldStateCreator,
    private val totpFieldStateCreator: TotpFieldStateCreator,
    private val fileRefFieldStateCreator: FileRefFieldStateCreator,
    private val resourceProvider: ResourceProvider,
) {

    fun updateFieldValue(
        currentFieldStates: List<RootEditFieldState>,
        fieldStateToUpdate: UpdatableValueEditFieldState,
        value: String,
        isRequired: Boolean
    ): List<RootEditFieldState> {
        var updated: RecordEditFieldState = fieldStateToUpdate.withValue(value)
        // A shown error is re-evaluated as the user types, so it goes away once the value is valid.
        if (updated is ErrableEditFieldState && updated.errorText != null) {
            updated = updated.withError(errorHelper.getFieldError(updated, isRequired))
        }
        return replace(currentFieldStates, updated)
    }

    fun updateFieldValueById(
        fieldStates: List<RootEditFieldState>,
        fieldId: RecordUiFieldId,
        newValue: String,
        requiredField: Boolean
    ): List<RootEditFieldState> {
        val fieldState = allStates(fieldStates)
            .firstOrNull { it.id == fieldId && it is UpdatableValueEditFieldState } as? UpdatableValueEditFieldState
            ?: return fieldStates
        return updateFieldValue(fieldStates, fieldState, newValue, requiredField)
    }

    /**
     * Checked means a legacy record, unchecked a drive record. The checkbox shows the choice, and
     * the address and payment card menus list records of the chosen kind.
     */
    fun applyStorageTypeSelection(fieldStates: List<RootEditFieldState>, checked: Boolean): List<RootEditFieldState> =
        fieldStates.map { state ->
            when (state) {
                is ImplicitRecordTypeSelectorEditFieldState -> state.copy(
                    legacyRecordCheckboxState = state.legacyRecordCheckboxState?.copy(checked = checked)
                )
                is AddressRefEditFieldState -> state.copy(
                    addressDropdownState = state.addressDropdownState.copy(
                        addressMenuType = if (checked) AddressMenuItemType.Legacy else AddressMenuItemType.Drive
                    )
                )
                is PaymentCardRefEditFieldState -> state.copy(
                    dropdownState = state.dropdownState.copy(
                        cardMenuType = if (checked) PaymentCardMenuItemType.Legacy else PaymentCardMenuItemType.Drive
                    )
                )
                else -> state
            }
        }

    fun toggleMask(fieldStates: List<RootEditFieldState>, fieldState: MaskableEditFieldState): List<RootEditFieldState> {
        val maskState = fieldState.getMaskState()
        return replace(fieldStates, fieldState.withMaskState(maskState.copy(masked = !maskState.masked)))
    }

    /**
     * A password that was emptied may be shown while the new one is typed.
     */
    fun setPasswordBlankedOut(fieldStates: List<RootEditFieldState>, isPasswordBlankedOut: Boolean): List<RootEditFieldState> {
        if (!isPasswordBlankedOut) return fieldStates
        return fieldStates.map {
            if (it is PasswordEditFieldState) it.copy(maskState = it.maskState.copy(maskToggleEnabled = true)) else it
        }
    }

    fun fillPaymentCardFromScan(
        paymentCardFieldId: String,
        fieldStates: List<RootEditFieldState>,
        scanPaymentCardSuccessResult: ScanPaymentCardResult.Success,
        requiredField: Boolean
    ): List<RootEditFieldState> {
        val card = fieldStates.filterIsInstance<PaymentCardEditFieldState>()
            .firstOrNull { it.id.fieldId == paymentCardFieldId } ?: return fieldStates
        val details = scanPaymentCardSuccessResult.paymentCardDetails
        val expiration = "%02d/%04d".format(details.expirationMonth, details.expirationYear)
        var updates = updateFieldValue(fieldStates, card.cardNumberFieldState, details.number, requiredField)
        updates = updateFieldValue(updates, card.expirationDateFieldState, expiration, requiredField)
        return updates
    }

    fun setFieldTooltip(
        fieldStates: List<RootEditFieldState>,
        fieldState: TooltipEditFieldState,
        tooltipState: RecordFieldTooltipState?
    ): List<RootEditFieldState> = replace(fieldStates, fieldState.withTooltipState(tooltipState))

    fun insertCustomFieldState(fieldStates: List<RootEditFieldState>, customFieldState: RootEditFieldState): List<RootEditFieldState> =
        fieldStates + customFieldState

    fun applyOtpUri(
        fieldStates: List<RootEditFieldState>,
        totpFieldId: String,
        otpUriSuccessResult: OtpUriParser.OtpUriParserResult.Success
    ): List<RootEditFieldState> {
        val totpState = fieldStates.filterIsInstance<TotpEditFieldState>()
            .firstOrNull { it.id.fieldId == totpFieldId } ?: return fieldStates
        val filledState = totpFieldStateCreator.createFilledEditState(totpState.id, otpUriSuccessResult)
        return replace(fieldStates, totpState.copy(filledState = filledState, error = null))
    }

    fun addFileRecord(fieldStates: List<RootEditFieldState>, fileRecord: FileRecord, recordUid: String): List<RootEditFieldState> =
        addFile(fieldStates) { fileId -> fileRefFieldStateCreator.createEditFieldFromRecord(fileId, fileRecord, recordUid) }

    fun addFileFromJson(fieldStates: List<RootEditFieldState>, fileJsonObject: JSONObject, recordUid: String): List<RootEditFieldState> =
        addFile(fieldStates) { fileId -> fileRefFieldStateCreator.createEditFieldFromJsonData(fileJsonObject, recordUid, fileId) }

    private fun addFile(
        fieldStates: List<RootEditFieldState>,
        create: (RecordUiFieldId) -> FileEditFieldState
    ): List<RootEditFieldState> {
        val fileRef = fieldStates.findFileRefField() ?: return fieldStates
        val fileState = create(subfieldId(fileRef.id, fileRef.fileFieldStates.size))
        return replace(
            fieldStates,
            fileRef.copy(
                outerTitle = fileRef.outerTitle ?: resourceProvider.getString(R.string.attachments),
                fileFieldStates = fileRef.fileFieldStates + fileState,
                error = null
            )
        )
    }

    fun applyAddressRecord(
        fieldStates: List<RootEditFieldState>,
        addressFieldStateId: String,
        addressRecord: TypedRecord
    ): List<RootEditFieldState> {
        val addressRef = fieldStates.filterIsInstance<AddressRefEditFieldState>()
            .firstOrNull { it.id.fieldId == addressFieldStateId } ?: return fieldStates
        val menuItem = with(addressRefFieldStateCreator) { addressRecord.toMenuItemState() }
        val dropdownState = addressRef.addressDropdownState
        return replace(
            fieldStates,
            addressRef.copy(
                addressDropdownState = dropdownState.copy(
                    selectedAddressMenuItemState = menuItem,
                    addressMenuItemStates = dropdownState.addressMenuItemStates.filter { it.id != menuItem.id } + menuItem
                )
            )
        )
    }

    fun selectAddressMenuItem(
        fieldStates: List<RootEditFieldState>,
        fieldState: AddressRefEditFieldState,
        selectedMenuItemId: String
    ): List<RootEditFieldState> {
        val dropdownState = fieldState.addressDropdownState
        val selected = dropdownState.addressMenuItemStates.find { it.id == selectedMenuItemId } ?: return fieldStates
        return replace(fieldStates, fieldState.copy(addressDropdownState = dropdownState.copy(selectedAddressMenuItemState = selected)))
    }

    fun applyPaymentCardRecord(
        fieldStates: List<RootEditFieldState>,
        paymentCardFieldStateId: String,
        paymentCardRecord: TypedRecord
    ): List<RootEditFieldState> {
        val cardRef = fieldStates.filterIsInstance<PaymentCardRefEditFieldState>()
            .firstOrNull { it.id.fieldId == paymentCardFieldStateId } ?: return fieldStates
        val menuItem = paymentCardRefFieldStateCreator.toMenuItemState(paymentCardRecord)
        val dropdownState = cardRef.dropdownState
        return replace(
            fieldStates,
            cardRef.copy(
                dropdownState = dropdownState.copy(
                    selectedCardMenuItemState = menuItem,
                    cardMenuItemStates = dropdownState.cardMenuItemStates.filter { it.id != menuItem.id } + menuItem
                )
            )
        )
    }

    fun selectPaymentCardMenuItem(
        fieldStates: List<RootEditFieldState>,
        fieldState: PaymentCardRefEditFieldState,
        selectedMenuItemId: String
    ): List<RootEditFieldState> {
        val dropdownState = fieldState.dropdownState
        val selected = dropdownState.cardMenuItemStates.find { it.id == selectedMenuItemId } ?: return fieldStates
        return replace(fieldStates, fieldState.copy(dropdownState = dropdownState.copy(selectedCardMenuItemState = selected)))
    }

    fun selectBankAccountType(
        fieldStates: List<RootEditFieldState>,
        fieldState: BankAccountTypeEditFieldState,
        selectedMenuItemId: String
    ): List<RootEditFieldState> {
        val dropdownState = fieldState.typeDropdownState
        val selected = dropdownState.typeMenuItemStates.find { it.id == selectedMenuItemId } ?: return fieldStates
        return replace(fieldStates, fieldState.copy(typeDropdownState = dropdownState.copy(selectedTypeMenuItemState = selected)))
    }

    fun selectEncryptionMenuItem(
        fieldStates: List<RootEditFieldState>,
        fieldState: EncryptionEditFieldState,
        selectedMenuItemId: String
    ): List<RootEditFieldState> {
        val dropdownState = fieldState.encryptionDropdownState
        val selected = dropdownState.encryptionMenuItemStates.find { it.id == selectedMenuItemId } ?: return fieldStates
        return replace(fieldStates, fieldState.copy(encryptionDropdownState = dropdownState.copy(selectedEncryptionMenuItemState = selected)))
    }

    fun selectNetworkVisibility(
        fieldStates: List<RootEditFieldState>,
        fieldState: NetworkVisibilityEditFieldState,
        selectedMenuItemId: String
    ): List<RootEditFieldState> {
        val dropdownState = fieldState.visibilityDropdownState
        val selected = dropdownState.visibilityMenuItemStates.find { it.id == selectedMenuItemId } ?: return fieldStates
        return replace(fieldStates, fieldState.copy(visibilityDropdownState = dropdownState.copy(selectedVisibilityMenuItemState = selected)))
    }

    fun selectPhoneRegion(
        fieldStates: List<RootEditFieldState>,
        fieldState: PhoneRegionEditFieldState,
        selectedMenuItemId: String
    ): List<RootEditFieldState> {
        val dropdownState = fieldState.dropdownState
        val selected = dropdownState.regionMenuItemStates.find { it.id == selectedMenuItemId } ?: return fieldStates
        return replace(fieldStates, fieldState.copy(dropdownState = dropdownState.copy(selectedRegionMenuItemState = selected)))
    }

    fun selectPhoneType(
        fieldStates: List<RootEditFieldState>,
        fieldState: PhoneTypeEditFieldState,
        selectedMenuItemId: String
    ): List<RootEditFieldState> {
        val dropdownState = fieldState.dropdownState
        val selected = dropdownState.typeMenuItemStates.find { it.id == selectedMenuItemId } ?: return fieldStates
        return replace(fieldStates, fieldState.copy(dropdownState = dropdownState.copy(selectedTypeMenuItemState = selected)))
    }

    fun clearField(fieldStates: List<RootEditFieldState>, fieldState: ClearableEditFieldState): List<RootEditFieldState> =
        replace(fieldStates, fieldState.clearField())

    /**
     * Removes a root field, a file from the attachments or the filled code of a two-factor field.
     * A required field that is left empty shows its error again.
     */
    fun removeStateAndRevalidate(
        fieldStates: List<RootEditFieldState>,
        fieldState: RecordEditFieldState,
        requiredFieldIds: Set<String> = emptySet()
    ): List<RootEditFieldState> {
        if (fieldState is RootEditFieldState && fieldStates.any { it.id == fieldState.id }) {
            return fieldStates.filter { it.id != fieldState.id }
        }
        val parent = allStates(fieldStates)
            .firstOrNull { it is ParentEditFieldState && it.children.any { child -> child.id == fieldState.id } }
        val updatedParent: RecordEditFieldState = when (parent) {
            is FileRefEditFieldState -> parent.copy(fileFieldStates = parent.fileFieldStates.filter { it.id != fieldState.id })
            is TotpEditFieldState -> parent.copy(filledState = null)
            else -> return fieldStates
        }
        val revalidated = if (updatedParent is ErrableEditFieldState && updatedParent.id.fieldId in requiredFieldIds) {
            updatedParent.withError(errorHelper.getFieldError(updatedParent, true))
        } else {
            updatedParent
        }
        return replace(fieldStates, revalidated)
    }

    fun setFileRequiredError(
        fieldStates: List<RootEditFieldState>,
        fileRecordUid: String,
        requiredFieldIds: Set<String>
    ): List<RootEditFieldState> {
        val fileState = fieldStates.findFileByRecordUid(fileRecordUid) ?: return fieldStates
        return removeStateAndRevalidate(fieldStates, fileState, requiredFieldIds)
    }

    fun removeFileById(fieldStates: List<RootEditFieldState>, fileId: String): List<RootEditFieldState> {
        val fileState = fieldStates.findFileByV2Id(fileId) ?: return fieldStates
        return removeStateAndRevalidate(fieldStates, fileState)
    }

    fun resetFileState(fieldStates: List<RootEditFieldState>, fileRecordUid: String): List<RootEditFieldState> {
        val fileState = fieldStates.findFileByRecordUid(fileRecordUid) ?: return fieldStates
        return removeStateAndRevalidate(fieldStates, fileState)
    }

    /**
     * Gives the files of the attachments field ids in their list order.
     */
    fun reassignFileIds(fieldStates: List<RootEditFieldState>, fileRefFieldState: FileRefEditFieldState): List<RootEditFieldState> {
        val files = fileRefFieldState.fileFieldStates.mapIndexed { index, fileState ->
            fileState.copy(id = subfieldId(fileRefFieldState.id, index))
        }
        return replace(fieldStates, fileRefFieldState.copy(fileFieldStates = files))
    }

    /**
     * Null when every field passes; otherwise the list with each field's error set or cleared.
     */
    fun validateRequiredFields(fieldStates: List<RootEditFieldState>, requiredFieldIds: Set<String>): List<RootEditFieldState>? {
        var hasError = false
        var updates = fieldStates
        allStates(fieldStates).filterIsInstance<ErrableEditFieldState>().forEach { state ->
            val error = errorHelper.getFieldError(state, state.id.fieldId in requiredFieldIds)
            if (error != null) hasError = true
            if (error != state.errorText) updates = replace(updates, state.withError(error))
        }
        return if (hasError) updates else null
    }

    /**
     * The chosen title goes into the title field, and a URL suggested for that title into the
     * first URL field.
     */
    fun applyUrlSuggestion(
        fieldStates: List<RootEditFieldState>,
        selectedTitleSuggestion: String,
        suggestions: Suggestions
    ): List<RootEditFieldState> {
        var updates = fieldStates
        fieldStates.filterIsInstance<ImplicitTitleEditFieldState>().firstOrNull()?.let {
            updates = updateFieldValue(updates, it, selectedTitleSuggestion, true)
        }
        val url = suggestions.suggestedItemMap[selectedTitleSuggestion] ?: return updates
        updates.filterIsInstance<UrlEditFieldState>().firstOrNull()?.let {
            updates = updateFieldValue(updates, it, url, false)
        }
        return updates
    }

    fun updateEditableLabel(
        fieldStates: List<RootEditFieldState>,
        fieldState: EditableLabelEditFieldState,
        newLabel: String
    ): List<RootEditFieldState> = replace(fieldStates, fieldState.withLabel(newLabel))

    fun applySuggestionsToAll(fieldStates: List<RootEditFieldState>, suggestions: Suggestions): List<RootEditFieldState> {
        var updates = fieldStates
        allStates(fieldStates).filterIsInstance<SuggestionsEditFieldState>().forEach { state ->
            updates = replace(updates, state.withSuggestions(suggestions.getSuggestions(state.getSuggestionsType())))
        }
        return updates
    }

    private fun subfieldId(parentId: RecordUiFieldId, index: Int) =
        RecordUiFieldId(fieldId = "${parentId.fieldId}.$index", parentFieldId = parentId.fieldId)

    /** Every field state, roots first, then their children level by level. */
    private fun allStates(fieldStates: List<RootEditFieldState>): List<RecordEditFieldState> {
        val result = ArrayList<RecordEditFieldState>()
        val queue = ArrayDeque<RecordEditFieldState>(fieldStates)
        while (queue.isNotEmpty()) {
            val state = queue.removeFirst()
            result.add(state)
            if (state is ParentEditFieldState) queue.addAll(state.children)
        }
        return result
    }

    private fun replace(fieldStates: List<RootEditFieldState>, updated: RecordEditFieldState): List<RootEditFieldState> =
        fieldStates.map { root -> root.withReplaced(updated) as RootEditFieldState }

    private fun RecordEditFieldState.contains(fieldId: RecordUiFieldId): Boolean =
        id == fieldId || (this is ParentEditFieldState && children.any { it.contains(fieldId) })

    @Suppress("UNCHECKED_CAST")
    private fun <T : RecordEditFieldState> T.withReplaced(updated: RecordEditFieldState): T {
        if (id == updated.id) return updated as T
        if (!contains(updated.id)) return this
        fun <C : RecordEditFieldState> C.r(): C = withReplaced(updated)
        val result: RecordEditFieldState = when (this) {
            is AddressEditFieldState -> copy(
                street1FieldState = street1FieldState.r(), street2FieldState = street2FieldState.r(),
                cityFieldState = cityFieldState.r(), stateFieldState = stateFieldState.r(),
                zipFieldState = zipFieldState.r(), countryFieldState = countryFieldState.r()
            )
            is BankAccountEditFieldState -> copy(
                accountTypeFieldState = accountTypeFieldState.r(), otherTypeFieldState = otherTypeFieldState?.r(),
                routingNumberFieldState = routingNumberFieldState.r(), accountNumberFieldState = accountNumberFieldState.r()
            )
            is FileRefEditFieldState -> copy(fileFieldStates = fileFieldStates.map { it.r() })
            is HostEditFieldState -> copy(hostNameFieldState = hostNameFieldState.r(), portFieldState = portFieldState.r())
            is KeyPairEditFieldState -> copy(publicKeyFieldState = publicKeyFieldState.r(), privateKeyFieldState = privateKeyFieldState.r())
            is NameEditFieldState -> copy(firstNameState = firstNameState.r(), middleNameState = middleNameState.r(), lastNameState = lastNameState.r())
            is PaymentCardEditFieldState -> copy(
                cardNumberFieldState = cardNumberFieldState.r(), expirationDateFieldState = expirationDateFieldState.r(),
                cvvFieldState = cvvFieldState.r()
            )
            is PhoneEditFieldState -> copy(
                typeFieldState = typeFieldState.r(), regionFieldState = regionFieldState.r(),
                phoneNumberFieldState = phoneNumberFieldState.r(), extFieldState = extFieldState.r()
            )
            is SecurityQaEditFieldState -> copy(
                securityQuestionFieldState = securityQuestionFieldState.r(), securityAnswerFieldState = securityAnswerFieldState.r()
            )
            is TotpEditFieldState -> copy(filledState = filledState?.r())
            else -> this
        }
        return result as T
    }
}

/**
 * The suggestion set that a field of the given type draws from.
 */
internal fun Suggestions.getSuggestions(type: Suggestions.Type): List<String> = when (type) {
    Suggestions.Type.Titles -> titles
    Suggestions.Type.Logins -> logins
    Suggestions.Type.Urls -> urls
    Suggestions.Type.FieldNames -> fieldNames
    Suggestions.Type.FieldValues -> fieldValues
    Suggestions.Type.v3TextNames -> v3TextNames
    Suggestions.Type.v3TextValues -> v3TextValues
    Suggestions.Type.v3Emails -> v3Emails
    Suggestions.Type.v3HiddenNames -> v3HiddenNames
    Suggestions.Type.v3HiddenValues -> v3HiddenValues
}.toList()
