/*
 * Turns the edit screen's list of field states into a TypedRecordSnapshotData holding the title,
 * the notes, the standard fields, the custom fields and the attached file references.
 * createSnapshotData walks the states in order and matches each one by field id against the
 * standard or custom field data maps. It passes each match to createFieldData, which writes the
 * edited values into that field's FieldTypeJsonData through the injected mappers, or returns null
 * to drop the field. Field data that has no UI field is then spliced back in at its original
 * position, and the file reference field's entries become uid/title pairs. A state found in
 * neither map, or an implicit state reaching createFieldData, ends in an exception.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.AddressFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.AddressFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BankAccountFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BankAccountFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.BooleanFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.DateFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.EncryptionFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.HostFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.HostFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.KeyPairFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.KeyPairFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.NameFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.NameFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PaymentCardFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PaymentCardFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PhoneFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PhoneFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.SecurityQaFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.SecurityQaFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringListFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.ui.PaymentCardExpirationDateUiMapper
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.findFileRefField
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.getLabel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.KeyPairEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasskeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQaEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import javax.inject.Inject

/**
 * Holds no state of its own beyond the injected mappers. Each createSnapshotData call works on
 * private copies of its input maps, so repeated calls do not affect one another.
 */
class TypedRecordSnapshotDataCreator @Inject constructor(
    val addressMapper: AddressFieldDataMapper,
    val bankAccountMapper: BankAccountFieldDataMapper,
    val booleanMapper: BooleanFieldDataMapper,
    val dateMapper: DateFieldDataMapper,
    val hostMapper: HostFieldDataMapper,
    val keyPairMapper: KeyPairFieldDataMapper,
    val nameMapper: NameFieldDataMapper,
    val paymentCardMapper: PaymentCardFieldDataMapper,
    val phoneMapper: PhoneFieldDataMapper,
    val securityQaMapper: SecurityQaFieldDataMapper,
    val stringMapper: StringFieldDataMapper,
    val stringListMapper: StringListFieldDataMapper,
    val expirationDateUiMapper: PaymentCardExpirationDateUiMapper,
    val encryptionMapper: EncryptionFieldDataMapper,
    val fieldDataConverter: FieldDataConverter,
) {

    /**
     * Standard fields are kept even when blank, while blank custom fields are dropped. Only custom
     * fields can take an edited label, and only when their id is in updatedLabelFieldIds.
     * newTotpFieldIdToSuccessResult is keyed by field id and is passed through unchanged to
     * createFieldData.
     */
    fun createSnapshotData(
        allFieldStates: List<RootEditFieldState>,
        standardFieldDataByFieldStateId: Map<String, TypedRecordEditFieldData>,
        customFieldDataByFieldStateId: Map<String, TypedRecordEditFieldData>,
        newTotpFieldIdToSuccessResult: Map<String, OtpUriParser.OtpUriParserResult.Success>,
        updatedLabelFieldIds: Set<String>,
    ): TypedRecordSnapshotData {
        // Copied so that dropped entries can be removed without touching the caller's maps.
        // toMutableMap yields a LinkedHashMap, so the source iteration order survives, and the
        // reinsertion step below depends on that order.
        val standardFieldDataById: MutableMap<String, TypedRecordEditFieldData> = standardFieldDataByFieldStateId.toMutableMap()
        val customFieldDataById: MutableMap<String, TypedRecordEditFieldData> = customFieldDataByFieldStateId.toMutableMap()

        // Filled first in field-state order, then the entries without a UI field are spliced in by
        // position.
        val standardFields = mutableListOf<FieldTypeJsonData>()
        val customFields = mutableListOf<FieldTypeJsonData>()

        // Stay empty strings when no implicit title or notes state appears in the list.
        var title = ""
        var notes = ""

        // Each return@forEach acts as a continue. The title, notes and record type selector states
        // never reach the map lookups or createFieldData.
        allFieldStates.forEach { fieldState ->
            when (fieldState) {
                is ImplicitTitleEditFieldState -> {
                    title = fieldState.title
                    return@forEach
                }
                is ImplicitNotesEditFieldState -> {
                    notes = fieldState.notes
                    return@forEach
                }
                is ImplicitRecordTypeSelectorEditFieldState -> return@forEach
                else -> Unit
            }

            // Both maps are keyed by fieldId. If an id appears in both, the standard branch wins
            // because it is checked first.
            val standardFieldData = standardFieldDataById[fieldState.id.fieldId]
            val customFieldData = customFieldDataById[fieldState.id.fieldId]

            // A non-null result is appended, and because add returns true the elvis branch runs
            // only on a null result. That branch removes the entry, so a dropped field is neither
            // emitted here nor reinserted later.
            if (standardFieldData != null) {
                createFieldData(
                    fieldState = fieldState,
                    fieldJsonData = standardFieldData.fieldJsonData,
                    newTotpFieldIdToSuccessResult = newTotpFieldIdToSuccessResult,
                    keepEmptyField = true,
                    updatedLabel = false,
                )?.run { standardFields.add(this) } ?: standardFieldDataById.remove(fieldState.id.fieldId)
            } else if (customFieldData != null) {
                // With keepEmptyField false, a custom field whose input is blank comes back null
                // and its entry is removed, so it disappears from the snapshot entirely.
                createFieldData(
                    fieldState = fieldState,
                    fieldJsonData = customFieldData.fieldJsonData,
                    newTotpFieldIdToSuccessResult = newTotpFieldIdToSuccessResult,
                    keepEmptyField = false,
                    updatedLabel = updatedLabelFieldIds.contains(fieldState.id.fieldId),
                )?.run { customFields.add(this) } ?: customFieldDataById.remove(fieldState.id.fieldId)
            } else {
                // Reached when a state's id is in neither map. This always throws, and the message
                // lists every known id to show where the UI and the data disagree.
                throwUnhandledFieldState(
                    fieldState = fieldState,
                    fieldStates = allFieldStates,
                    standardFieldDataIds = standardFieldDataByFieldStateId.keys,
                    customFieldDataIds = customFieldDataByFieldStateId.keys,
                )
            }
        }

        // Re-adds data that has no UI field at its index in the map's values, which are counted
        // after removals. Example: the values are [A(ui), B(no ui), C(ui)], and the loop above
        // produced [A', C']. B's index is 1, and 1 < 2, so the result is [A', B, C'].
        standardFieldDataById.values
            .filter { !it.hasUiField }
            .forEach { standardFieldData ->
                val index = standardFieldDataById.values.indexOf(standardFieldData)
                // An index at or past the current size means the entry belongs after everything
                // emitted so far, so it is appended instead, which avoids an
                // IndexOutOfBoundsException from add(index, …).
                if (index < standardFields.size) {
                    standardFields.add(
                        index = index,
                        element = standardFieldData.fieldJsonData,
                    )
                } else {
                    standardFields.add(standardFieldData.fieldJsonData)
                }
            }

        // Same splicing as for the standard fields, applied to the custom map, which has had its
        // blank entries removed.
        customFieldDataById.values
            .filter { !it.hasUiField }
            .forEach { customFieldData ->
                val index = customFieldDataById.values.indexOf(customFieldData)
                if (index < customFields.size) {
                    customFields.add(
                        index = index,
                        element = customFieldData.fieldJsonData,
                    )
                } else {
                    customFields.add(customFieldData.fieldJsonData)
                }
            }

        // Built separately from the field list, from the file reference state's per-file entries.
        val fileRefSnapshotData = mutableListOf<FileRecordSnapshotData>()

        // When findFileRefField returns null, or its list is empty, the snapshot carries an empty
        // file list.
        allFieldStates.findFileRefField()?.fileFieldStates
            ?.forEach { fileFieldState ->
                val thumbnailFetcherData = fileFieldState.thumbnailFetcherData
                // require throws IllegalArgumentException for any other kind of thumbnail data.
                // The smart cast it provides is what allows fileRecordUid to be read.
                require(thumbnailFetcherData is FileThumbnailFetcherData.TypedRecordFileData)
                fileRefSnapshotData.add(
                    FileRecordSnapshotData(
                        uid = thumbnailFetcherData.fileRecordUid,
                        title = fileFieldState.title,
                    )
                )
            }


        // The mutable lists are handed over directly as the snapshot's contents.
        return TypedRecordSnapshotData(
            title = title,
            notes = notes,
            standardFields = standardFields,
            customFields = customFields,
            fileSnapshotData = fileRefSnapshotData,
        )
    }

    /**
     * Starts from the field's existing json data and overwrites it with the state's values. It
     * returns null to drop the field when keepEmptyField is false and the input is empty. Dropdown
     * references store the selected item's id, or "" when nothing is selected, so an unselected
     * custom reference is dropped. The label is applied last.
     */
    fun createFieldData(
        fieldState: RootEditFieldState,
        fieldJsonData: FieldTypeJsonData,
        newTotpFieldIdToSuccessResult: Map<String, OtpUriParser.OtpUriParserResult.Success>,
        keepEmptyField: Boolean,
        updatedLabel: Boolean,
    ): FieldTypeJsonData? {
        // Holds the result as it builds. Branches that assign nothing, such as the passkey branch,
        // return the input object as it came in.
        var _fieldJsonData: FieldTypeJsonData? = fieldJsonData

        when (fieldState) {
            is AccountNumberEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.accountNumber, keepEmptyField, fieldJsonData)
            is AddressEditFieldState -> {
                // Each address part comes from its own nested sub-state.
                val data = AddressFieldData(
                    street1 = fieldState.street1FieldState.street1,
                    street2 = fieldState.street2FieldState.street2,
                    city = fieldState.cityFieldState.city,
                    state = fieldState.stateFieldState.state,
                    zip = fieldState.zipFieldState.zip,
                    country = fieldState.countryFieldState.country,
                )

                // The field is kept unless keepEmptyField is false and isAllBlank reports every
                // part blank.
                _fieldJsonData = if (keepEmptyField || !data.isAllBlank()) {
                    addressMapper.mapFields(data, fieldJsonData)
                } else {
                    null
                }
            }
            is AddressRefEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.addressDropdownState.selectedAddressMenuItemState?.id.orEmpty(), keepEmptyField, fieldJsonData)
            is BankAccountEditFieldState -> {
                // A missing other-type sub-state, or no selected account type, contributes ""
                // rather than null.
                val data = BankAccountFieldData(
                    accountType = fieldState.accountTypeFieldState.typeDropdownState.selectedTypeMenuItemState?.accountType.orEmpty(),
                    otherType = fieldState.otherTypeFieldState?.otherType.orEmpty(),
                    routingNumber = fieldState.routingNumberFieldState.routingNumber,
                    accountNumber = fieldState.accountNumberFieldState.accountNumber,
                )

                // Same keep-or-drop rule as the address field.
                _fieldJsonData = if (keepEmptyField || !data.isAllBlank()) {
                    bankAccountMapper.mapFields(data, fieldJsonData)
                } else {
                    null
                }
            }
            is CompanyEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.company, keepEmptyField, fieldJsonData)
            is CustomEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.text, keepEmptyField, fieldJsonData)
            is DateEditFieldState -> {
                // parseDate yields null when it finds no date. With keepEmptyField true, that null
                // is still passed to setDate.
                val dateMs = fieldDataConverter.parseDate(fieldState.date)

                _fieldJsonData = if (keepEmptyField || dateMs != null) {
                    dateMapper.setDate(dateMs, fieldJsonData)
                } else {
                    null
                }
            }
            is EmailEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.email, keepEmptyField, fieldJsonData)
            is EncryptionEditFieldState -> _fieldJsonData = createStringFieldData(encryptionMapper.toInternalName(fieldState.encryptionDropdownState.selectedEncryptionMenuItemState.encryptionType), keepEmptyField, fieldJsonData)
            is FileRefEditFieldState -> {

                // Collects the uid of each attached file and skips blank uids. Each file's
                // thumbnail data must be TypedRecordFileData, or require throws.
                val uids = fieldState.fileFieldStates.map {
                    val thumbnailFetcherData = it.thumbnailFetcherData
                    require(thumbnailFetcherData is FileThumbnailFetcherData.TypedRecordFileData)
                    thumbnailFetcherData.fileRecordUid
                }.filter { it.isNotBlank() }

                // A custom file field with no non-blank uid left is dropped, while a standard one
                // is written with an empty list.
                _fieldJsonData = if (keepEmptyField || uids.isNotEmpty()) {
                    stringListMapper.withValues(uids, fieldJsonData)
                } else {
                    null
                }
            }
            is HiddenCustomEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.text, keepEmptyField, fieldJsonData)
            is HostEditFieldState -> {
                // Host name and port are read from separate sub-states.
                val data = HostFieldData(
                    hostName = fieldState.hostNameFieldState.host,
                    port = fieldState.portFieldState.port,
                )

                // Dropped only when keepEmptyField is false and isAllBlank is true.
                _fieldJsonData = if (keepEmptyField || !data.isAllBlank) {
                    hostMapper.mapFields(data, fieldJsonData)
                } else {
                    null
                }
            }
            is KeyPairEditFieldState -> {
                // Both keys are read as the sub-states hold them.
                val data = KeyPairFieldData(
                    privateKey = fieldState.privateKeyFieldState.privateKey,
                    publicKey = fieldState.publicKeyFieldState.publicKey,
                )

                // Same keep-or-drop rule as the host field.
                _fieldJsonData = if (keepEmptyField || !data.isAllBlank) {
                    keyPairMapper.mapFields(data, fieldJsonData)
                } else {
                    null
                }
            }
            is LicenseNumberEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.licenseNumber, keepEmptyField, fieldJsonData)
            is LoginEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.login, keepEmptyField, fieldJsonData)
            is MultilineEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.text, keepEmptyField, fieldJsonData)
            is NameEditFieldState -> {
                // The three name parts come from separate sub-states.
                val data = NameFieldData(
                    firstName = fieldState.firstNameState.firstName,
                    middleName = fieldState.middleNameState.middleName,
                    lastName = fieldState.lastNameState.lastName,
                )

                // Dropped only when keepEmptyField is false and isAllBlank is true.
                _fieldJsonData = if (keepEmptyField || !data.isAllBlank) {
                    nameMapper.withNameData(data, fieldJsonData)
                } else {
                    null
                }
            }
            is NetworkVisibilityEditFieldState -> {
                // Always written and never dropped, whatever keepEmptyField says. The stored
                // boolean is what isHiddenLabel returns for the selected visibility.
                _fieldJsonData = booleanMapper.setValue(
                    value = booleanMapper.isHiddenLabel(fieldState.visibilityDropdownState.selectedVisibilityMenuItemState.visibility),
                    jsonData = fieldJsonData,
                )
            }
            is PasskeyEditFieldState -> Unit // Passkey data is left unchanged here
            is PasswordEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.password, keepEmptyField, fieldJsonData)
            is PaymentCardEditFieldState -> {
                // The expiration date goes through toDataDate before the blank check, so that
                // check sees the converted value.
                val data = PaymentCardFieldData(
                    cardNumber = fieldState.cardNumberFieldState.cardNumber,
                    cardSecurityCode = fieldState.cvvFieldState.cvv,
                    cardExpirationDate = expirationDateUiMapper.toDataDate(fieldState.expirationDateFieldState.expirationDate),
                )

                // Dropped only when keepEmptyField is false and isAllBlank is true.
                _fieldJsonData = if (keepEmptyField || !data.isAllBlank) {
                    paymentCardMapper.withPaymentCardData(data, fieldJsonData)
                } else {
                    null
                }
            }
            is PaymentCardRefEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.dropdownState.selectedCardMenuItemState?.id.orEmpty(), keepEmptyField, fieldJsonData)
            is PhoneEditFieldState -> {
                // The region is the selected menu item's id, or "" when no region is selected. The
                // type is always taken from the selected type item.
                val data = PhoneFieldData(
                    region = fieldState.regionFieldState.dropdownState.selectedRegionMenuItemState?.id.orEmpty(),
                    phoneNumber = fieldState.phoneNumberFieldState.phoneNumber,
                    ext = fieldState.extFieldState.ext,
                    type = fieldState.typeFieldState.dropdownState.selectedTypeMenuItemState.type,
                )

                // Unlike the other composite fields, the drop decision rests on isPhoneNumberEmpty
                // rather than on an all-blank check.
                _fieldJsonData = if (keepEmptyField || !data.isPhoneNumberEmpty()) {
                    phoneMapper.withPhoneData(data, fieldJsonData)
                } else {
                    null
                }
            }
            is PinEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.pin, keepEmptyField, fieldJsonData)
            is SecretEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.secretText, keepEmptyField, fieldJsonData)
            is SecureNoteEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.notes, keepEmptyField, fieldJsonData)
            is SecurityQaEditFieldState -> {
                // The question and the answer are read from separate sub-states.
                val data = SecurityQaFieldData(
                    securityQuestion = fieldState.securityQuestionFieldState.question,
                    securityAnswer = fieldState.securityAnswerFieldState.answer,
                )

                // Dropped only when keepEmptyField is false and isEmpty is true.
                _fieldJsonData = if (keepEmptyField || !data.isEmpty()) {
                    securityQaMapper.withSecurityQaData(data, fieldJsonData)
                } else {
                    null
                }
            }
            is TextEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.text, keepEmptyField, fieldJsonData)
            is TotpEditFieldState -> {
                /* a filled TOTP field only takes a newly parsed, non-blank value; otherwise it stays as it is */
                if (fieldState.filledState != null) {
                    // Looks up a freshly parsed OTP result for this field id and takes its data
                    // string.
                    val newTotpValue = newTotpFieldIdToSuccessResult[fieldState.id.fieldId]?.data

                    // These early returns skip the label step below, so a TOTP field never
                    // receives an edited label.
                    return if (newTotpValue != null && newTotpValue.isNotBlank()) {
                        stringMapper.replaceValue(newTotpValue, fieldJsonData)
                    } else {
                        // _fieldJsonData has not been reassigned at this point, so the stored
                        // value is returned unchanged.
                        _fieldJsonData
                    }
                }
                // For a TOTP field with no filled state, a standard field has its value cleared to
                // "", and a custom one is dropped.
                return if (keepEmptyField) {
                    stringMapper.replaceValue("", fieldJsonData)
                } else {
                    null
                }
            }
            is UrlEditFieldState -> _fieldJsonData = createStringFieldData(fieldState.url, keepEmptyField, fieldJsonData)
            is ImplicitNotesEditFieldState,
            is ImplicitRecordTypeSelectorEditFieldState,
            is ImplicitTitleEditFieldState -> {
                // error throws IllegalStateException. createSnapshotData filters these states out
                // before calling here, so only another caller could reach this branch.
                error("Implicit field not part of FieldTypeJsonData - ${fieldState::class.simpleName}")
            }
        }

        // Starts blank, and a blank label is never written.
        var label = ""
        // createSnapshotData passes updatedLabel as true only for custom fields listed in
        // updatedLabelFieldIds. getLabel is reachable only for states that are
        // EditableLabelEditFieldState.
        if (updatedLabel && fieldState is EditableLabelEditFieldState) {
            label = fieldState.getLabel()
        }

        // Only a non-blank label replaces the stored one
        if (label.isNotBlank()) {
            // Sets the label on the returned object itself. The safe call skips fields that were
            // dropped.
            _fieldJsonData?.label = label
        }

        // Null tells createSnapshotData to remove this field's data entry.
        return _fieldJsonData
    }

    /**
     * Shared rule for single-string fields. For example, "  " with keepEmptyField false gives
     * null, and "" with keepEmptyField true writes an empty value.
     */
    fun createStringFieldData(
        value: String,
        keepEmptyField: Boolean,
        jsonData: FieldTypeJsonData,
    ): FieldTypeJsonData? {
        // isNotBlank treats whitespace-only input as empty.
        return if (keepEmptyField || value.isNotBlank()) {
            stringMapper.replaceValue(value, jsonData)
        } else {
            null
        }
    }

    /**
     * Declared to return Nothing so the caller's else branch type-checks. Its only job is to build
     * a diagnostic message and throw.
     */
    fun throwUnhandledFieldState(
        fieldState: RootEditFieldState,
        fieldStates: List<RootEditFieldState>,
        standardFieldDataIds: Set<String>,
        customFieldDataIds: Set<String>,
    ): Nothing {
        // Maps each field id to the class name of its state. If two states share an id, associate
        // keeps the last one.
        val fieldStatesIdsToClass = fieldStates.associate { it.id.fieldId to it::class.simpleName }
        // run only scopes the locals used in the message.
        run {
            val fieldId = fieldState.id
            val fieldClass = fieldState::class.simpleName
            // Throws IllegalStateException with a multi-line message covering the failing state,
            // both sets of data ids and every state's class.
            error(
                "Field state not handled\n" +
                        "Field state id - $fieldId\n" +
                        "Field state class - $fieldClass\n" +
                        "standard field data ids - $standardFieldDataIds\n" +
                        "custom field data ids - $customFieldDataIds\n" +
                        "field states ids to class - $fieldStatesIdsToClass"

            )
        }
    }
}
