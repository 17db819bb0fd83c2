/*
 * Gives one way to read and write properties that many concrete edit-field state types each
 * declare separately: value text, mask state, label, tooltip, suggestions and error text. Each
 * accessor is a `when` over the concrete types behind one capability interface. Readers return the
 * type's own property, and writers return a copy() with only that property changed, so field
 * states are replaced rather than mutated. Any type not named in a branch drops to
 * InternalErrors.fail(), so adding a type to a capability interface also needs a branch here, in
 * both the reader and its matching with... writer. List helpers find the file reference field or
 * one of its file entries, and rebuild the field list with one state swapped in or removed.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ActionButtonEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankOtherTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankRoutingNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClearableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CountryEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CvvEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ErrableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpirationDateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FirstNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LastNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MiddleNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneExtEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQaEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.StateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.Street1EditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.Street2EditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionsEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldFilledState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ZipEditFieldState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import errors.InternalErrors

/**
 * True only for an ActionButtonEditFieldState that has no children. The safe cast yields null when
 * the button is not also a ParentEditFieldState, and isNullOrEmpty treats that null like an empty
 * list, so such a button counts as empty. Any other field type gives false. Example: a button
 * holding two child states gives false, and one whose children list is empty gives true.
 */
internal val RecordEditFieldState.isEmptyActionButton: Boolean
    get() = this is ActionButtonEditFieldState && ((this as? ParentEditFieldState)?.children.isNullOrEmpty())

/**
 * Reads the masked flag from what getMaskState returns, so it covers only the types listed there.
 * Any other MaskableEditFieldState reaches InternalErrors.fail() through that call instead of
 * yielding a flag.
 */
internal val MaskableEditFieldState.isMaskEnabled: Boolean
    get() = getMaskState().masked

// Removes the field with the given id when no updated state is given, otherwise replaces it in place.
internal fun List<RecordEditFieldState>.replaceFieldState(
    fieldId: RecordUiFieldId,
    updatedFieldState: RecordEditFieldState?
): MutableList<RecordEditFieldState> {
    // Works on a copy, so the receiver list is left as it was and the caller gets a new list back
    // whichever branch runs.
    val mutableList = toMutableList()
    // A null update selects removal, so this function cannot keep a field's slot while emptying
    // it; that needs a non-null state.
    if (updatedFieldState == null) {
        // removeIf drops every entry with this id, not just the first, and leaves the list
        // unchanged when none matches. Example: ids [a, b, a] with fieldId a become [b].
        mutableList.removeIf { it.id == fieldId }
    } else {
        // Only the first entry with this id is replaced, and its position is kept, so field order
        // stays the same; with ids [a, b, a] the second a is untouched. The id must be present,
        // because indexOfFirst gives -1 otherwise and the index assignment then throws
        // IndexOutOfBoundsException.
        mutableList[mutableList.indexOfFirst { it.id == fieldId }] = updatedFieldState
    }
    return mutableList
}

/**
 * Returns the first FileRefEditFieldState in list order, or null when there is none. Any later one
 * is never seen by the two file lookups below, which both search only this field's
 * fileFieldStates.
 */
internal fun List<RecordEditFieldState>.findFileRefField(): FileRefEditFieldState? =
    filterIsInstance<FileRefEditFieldState>().firstOrNull()

/**
 * Looks up a file entry whose fetcher data is V2RecordFileData, matching by fileId. Entries
 * carrying TypedRecordFileData or other fetcher data never match, even if some id of theirs equals
 * fileId. Gives null when the list has no file reference field or no entry matches, and with
 * several matches the first in fileFieldStates wins.
 */
internal fun List<RecordEditFieldState>.findFileByV2Id(fileId: String): FileEditFieldState? =
    findFileRefField()?.fileFieldStates?.find {
        // Copied into a local val so the is check below can smart-cast it; Kotlin does not
        // smart-cast a property that is open, has a custom getter or is declared in another
        // module, as the read could return a different value.
        val thumbnailFetcherData = it.thumbnailFetcherData
        // fileId is compared with ==, so the match is exact and case-sensitive.
        thumbnailFetcherData is FileThumbnailFetcherData.V2RecordFileData && thumbnailFetcherData.fileId == fileId
    }

/**
 * Counterpart of findFileByV2Id for entries whose fetcher data is TypedRecordFileData, matched on
 * fileRecordUid. V2 entries are skipped, and the same null and first-match rules apply.
 */
internal fun List<RecordEditFieldState>.findFileByRecordUid(fileRecordUid: String): FileEditFieldState? =
    findFileRefField()?.fileFieldStates?.find {
        val thumbnailFetcherData = it.thumbnailFetcherData
        thumbnailFetcherData is FileThumbnailFetcherData.TypedRecordFileData && thumbnailFetcherData.fileRecordUid == fileRecordUid
    }

/**
 * Resets the user's choice for three clearable types and keeps the rest of each state. Both
 * reference dropdowns keep their state object and lose only the selected menu item, and a date
 * field gets an empty date. Any other ClearableEditFieldState reaches InternalErrors.fail(), so a
 * new clearable type needs its own branch here.
 */
internal fun ClearableEditFieldState.clearField(): ClearableEditFieldState {
    return when (this) {
        is AddressRefEditFieldState -> {
            // Only selectedAddressMenuItemState is set to null. The nested copy carries over every
            // other dropdown property unchanged.
            val dropdownState = addressDropdownState
            copy(addressDropdownState = dropdownState.copy(selectedAddressMenuItemState = null))
        }

        is PaymentCardRefEditFieldState -> {
            // Same pattern as the address branch: the card dropdown keeps everything except its
            // selected card item.
            copy(dropdownState = dropdownState.copy(selectedCardMenuItemState = null))
        }

        is DateEditFieldState -> {
            // The date text is emptied, but label and error are kept, so an error set before
            // clearing stays until withError replaces it.
            copy(date = "")
        }

        else -> InternalErrors.fail()
    }
}

/**
 * Returns the one editable text of each listed type by reading the property that type uses for it.
 * For FileEditFieldState that is the title, and for ImplicitNotesEditFieldState and
 * SecureNoteEditFieldState it is notes. The branch list matches withValue's entry for entry, so
 * withValue(getValue()) gives back an equal state for every type here. Both functions must be
 * extended together when a type joins UpdatableValueEditFieldState.
 */
internal fun UpdatableValueEditFieldState.getValue(): String {
    return when (this) {
        is AccountNumberEditFieldState -> accountNumber
        is BankAccountNumberEditFieldState -> accountNumber
        is BankRoutingNumberEditFieldState -> routingNumber
        is CardNumberEditFieldState -> cardNumber
        is CityEditFieldState -> city
        is CompanyEditFieldState -> company
        is CountryEditFieldState -> country
        is CustomEditFieldState -> text
        is CvvEditFieldState -> cvv
        is DateEditFieldState -> date
        is EmailEditFieldState -> email
        is ExpirationDateEditFieldState -> expirationDate
        is FileEditFieldState -> title
        is FirstNameEditFieldState -> firstName
        is HiddenCustomEditFieldState -> text
        is HostNameEditFieldState -> host
        is ImplicitNotesEditFieldState -> notes
        is ImplicitTitleEditFieldState -> title
        is LastNameEditFieldState -> lastName
        is LicenseNumberEditFieldState -> licenseNumber
        is LoginEditFieldState -> login
        is MiddleNameEditFieldState -> middleName
        is MultilineEditFieldState -> text
        is PasswordEditFieldState -> password
        is PhoneExtEditFieldState -> ext
        is PhoneNumberEditFieldState -> phoneNumber
        is BankOtherTypeEditFieldState -> otherType
        is PinEditFieldState -> pin
        is PortEditFieldState -> port
        is PrivateKeyEditFieldState -> privateKey
        is PublicKeyEditFieldState -> publicKey
        is SecretEditFieldState -> secretText
        is SecureNoteEditFieldState -> notes
        is SecurityAnswerEditFieldState -> answer
        is SecurityQuestionEditFieldState -> question
        is StateEditFieldState -> state
        is Street1EditFieldState -> street1
        is Street2EditFieldState -> street2
        is TextEditFieldState -> text
        is UrlEditFieldState -> url
        is ZipEditFieldState -> zip
        else -> InternalErrors.fail()
    }
}

/**
 * Returns a copy with only the concrete type's value property replaced. Mask state, label, error
 * and every other property stay as they were, so an existing error is not cleared by this call.
 * Example: a PasswordEditFieldState holding abc with an error set becomes one holding xyz with
 * that same error.
 */
internal fun UpdatableValueEditFieldState.withValue(value: String): UpdatableValueEditFieldState {
    return when (this) {
        is AccountNumberEditFieldState -> copy(accountNumber = value)
        is BankAccountNumberEditFieldState -> copy(accountNumber = value)
        is BankRoutingNumberEditFieldState -> copy(routingNumber = value)
        is CardNumberEditFieldState -> copy(cardNumber = value)
        is CityEditFieldState -> copy(city = value)
        is CompanyEditFieldState -> copy(company = value)
        is CountryEditFieldState -> copy(country = value)
        is CustomEditFieldState -> copy(text = value)
        is CvvEditFieldState -> copy(cvv = value)
        is DateEditFieldState -> copy(date = value)
        is EmailEditFieldState -> copy(email = value)
        is ExpirationDateEditFieldState -> copy(expirationDate = value)
        is FileEditFieldState -> copy(title = value)
        is FirstNameEditFieldState -> copy(firstName = value)
        is HiddenCustomEditFieldState -> copy(text = value)
        is HostNameEditFieldState -> copy(host = value)
        is ImplicitNotesEditFieldState -> copy(notes = value)
        is ImplicitTitleEditFieldState -> copy(title = value)
        is LastNameEditFieldState -> copy(lastName = value)
        is LicenseNumberEditFieldState -> copy(licenseNumber = value)
        is LoginEditFieldState -> copy(login = value)
        is MiddleNameEditFieldState -> copy(middleName = value)
        is MultilineEditFieldState -> copy(text = value)
        is PasswordEditFieldState -> copy(password = value)
        is PhoneExtEditFieldState -> copy(ext = value)
        is PhoneNumberEditFieldState -> copy(phoneNumber = value)
        is BankOtherTypeEditFieldState -> copy(otherType = value)
        is PinEditFieldState -> copy(pin = value)
        is PortEditFieldState -> copy(port = value)
        is PrivateKeyEditFieldState -> copy(privateKey = value)
        is PublicKeyEditFieldState -> copy(publicKey = value)
        is SecretEditFieldState -> copy(secretText = value)
        is SecureNoteEditFieldState -> copy(notes = value)
        is SecurityAnswerEditFieldState -> copy(answer = value)
        is SecurityQuestionEditFieldState -> copy(question = value)
        is StateEditFieldState -> copy(state = value)
        is Street1EditFieldState -> copy(street1 = value)
        is Street2EditFieldState -> copy(street2 = value)
        is TextEditFieldState -> copy(text = value)
        is UrlEditFieldState -> copy(url = value)
        is ZipEditFieldState -> copy(zip = value)
        else -> InternalErrors.fail()
    }
}

/**
 * Returns the mask state that each listed type stores under the same name, maskState.
 * withMaskState covers exactly the same set of types in another order, so a state read here can
 * always be written back. Any type not listed, even one with a maskState property, reaches
 * InternalErrors.fail(), and so does isMaskEnabled for it.
 */
internal fun MaskableEditFieldState.getMaskState(): RecordEditMaskState {
    return when (this) {
        is AccountNumberEditFieldState -> maskState
        is CardNumberEditFieldState -> maskState
        is CityEditFieldState -> maskState
        is CompanyEditFieldState -> maskState
        is CountryEditFieldState -> maskState
        is CustomEditFieldState -> maskState
        is CvvEditFieldState -> maskState
        is EmailEditFieldState -> maskState
        is FirstNameEditFieldState -> maskState
        is HiddenCustomEditFieldState -> maskState
        is HostNameEditFieldState -> maskState
        is ImplicitNotesEditFieldState -> maskState
        is LastNameEditFieldState -> maskState
        is LicenseNumberEditFieldState -> maskState
        is LoginEditFieldState -> maskState
        is MiddleNameEditFieldState -> maskState
        is MultilineEditFieldState -> maskState
        is PasswordEditFieldState -> maskState
        is PhoneNumberEditFieldState -> maskState
        is PinEditFieldState -> maskState
        is PortEditFieldState -> maskState
        is PrivateKeyEditFieldState -> maskState
        is PublicKeyEditFieldState -> maskState
        is SecretEditFieldState -> maskState
        is SecureNoteEditFieldState -> maskState
        is SecurityAnswerEditFieldState -> maskState
        is SecurityQuestionEditFieldState -> maskState
        is StateEditFieldState -> maskState
        is Street1EditFieldState -> maskState
        is Street2EditFieldState -> maskState
        is TextEditFieldState -> maskState
        is TotpEditFieldFilledState -> maskState
        is UrlEditFieldState -> maskState
        is ZipEditFieldState -> maskState
        else -> InternalErrors.fail()
    }
}

/**
 * Swaps in the given mask state and keeps the value, label and error, so changing masking leaves
 * the text itself untouched. Example: calling it on a masked password field with a mask state
 * whose masked is false yields a copy for which isMaskEnabled reads false.
 */
internal fun MaskableEditFieldState.withMaskState(maskState: RecordEditMaskState): MaskableEditFieldState {
    return when (this) {
        is AccountNumberEditFieldState -> copy(maskState = maskState)
        is CardNumberEditFieldState -> copy(maskState = maskState)
        is CityEditFieldState -> copy(maskState = maskState)
        is CompanyEditFieldState -> copy(maskState = maskState)
        is CountryEditFieldState -> copy(maskState = maskState)
        is CustomEditFieldState -> copy(maskState = maskState)
        is CvvEditFieldState -> copy(maskState = maskState)
        is EmailEditFieldState -> copy(maskState = maskState)
        is FirstNameEditFieldState -> copy(maskState = maskState)
        is HiddenCustomEditFieldState -> copy(maskState = maskState)
        is HostNameEditFieldState -> copy(maskState = maskState)
        is ImplicitNotesEditFieldState -> copy(maskState = maskState)
        is LastNameEditFieldState -> copy(maskState = maskState)
        is LicenseNumberEditFieldState -> copy(maskState = maskState)
        is LoginEditFieldState -> copy(maskState = maskState)
        is MiddleNameEditFieldState -> copy(maskState = maskState)
        is MultilineEditFieldState -> copy(maskState = maskState)
        is PasswordEditFieldState -> copy(maskState = maskState)
        is PhoneNumberEditFieldState -> copy(maskState = maskState)
        is PinEditFieldState -> copy(maskState = maskState)
        is PortEditFieldState -> copy(maskState = maskState)
        is PrivateKeyEditFieldState -> copy(maskState = maskState)
        is PublicKeyEditFieldState -> copy(maskState = maskState)
        is SecurityAnswerEditFieldState -> copy(maskState = maskState)
        is SecurityQuestionEditFieldState -> copy(maskState = maskState)
        is StateEditFieldState -> copy(maskState = maskState)
        is Street1EditFieldState -> copy(maskState = maskState)
        is Street2EditFieldState -> copy(maskState = maskState)
        is ZipEditFieldState -> copy(maskState = maskState)
        is SecretEditFieldState -> copy(maskState = maskState)
        is SecureNoteEditFieldState -> copy(maskState = maskState)
        is TextEditFieldState -> copy(maskState = maskState)
        is TotpEditFieldFilledState -> copy(maskState = maskState)
        is UrlEditFieldState -> copy(maskState = maskState)
        else -> InternalErrors.fail()
    }
}

/**
 * NameEditFieldState, PhoneEditFieldState and SecurityQaEditFieldState keep their label in outerTitle
 * (empty when unset). withLabel writes the same property, so a label read and written back stays.
 */
internal fun EditableLabelEditFieldState.getLabel(): String {
    // The type list matches withLabel's entry for entry. A type added to
    // EditableLabelEditFieldState therefore needs a branch in both functions, or its label calls
    // end in InternalErrors.fail().
    return when (this) {
        is AccountNumberEditFieldState -> label
        is CompanyEditFieldState -> label
        is CustomEditFieldState -> label
        is DateEditFieldState -> label
        is EmailEditFieldState -> label
        is EncryptionEditFieldState -> label
        is HiddenCustomEditFieldState -> label
        is LicenseNumberEditFieldState -> label
        is LoginEditFieldState -> label
        is MultilineEditFieldState -> label
        is NameEditFieldState -> outerTitle.orEmpty()
        is NetworkVisibilityEditFieldState -> label
        is PasswordEditFieldState -> label
        is PhoneEditFieldState -> outerTitle.orEmpty()
        is PinEditFieldState -> label
        is SecretEditFieldState -> label
        is SecureNoteEditFieldState -> label
        is SecurityQaEditFieldState -> outerTitle.orEmpty()
        is TextEditFieldState -> label
        is UrlEditFieldState -> label
        else -> InternalErrors.fail()
    }
}

/**
 * Writes the label into the property the type uses for it and keeps everything else. For the
 * outerTitle types the stored value is never null after this call, so writing an empty label
 * stores an empty string where an unset label may have been null. getLabel reports both the same
 * way.
 */
internal fun EditableLabelEditFieldState.withLabel(label: String): EditableLabelEditFieldState {
    return when (this) {
        is AccountNumberEditFieldState -> copy(label = label)
        is CompanyEditFieldState -> copy(label = label)
        is CustomEditFieldState -> copy(label = label)
        is DateEditFieldState -> copy(label = label)
        is EmailEditFieldState -> copy(label = label)
        is EncryptionEditFieldState -> copy(label = label)
        is HiddenCustomEditFieldState -> copy(label = label)
        is LicenseNumberEditFieldState -> copy(label = label)
        is LoginEditFieldState -> copy(label = label)
        is MultilineEditFieldState -> copy(label = label)
        is NameEditFieldState -> copy(outerTitle = label)
        is NetworkVisibilityEditFieldState -> copy(label = label)
        is PasswordEditFieldState -> copy(label = label)
        is PhoneEditFieldState -> copy(outerTitle = label)
        is PinEditFieldState -> copy(label = label)
        is SecretEditFieldState -> copy(label = label)
        is SecureNoteEditFieldState -> copy(label = label)
        is SecurityQaEditFieldState -> copy(outerTitle = label)
        is TextEditFieldState -> copy(label = label)
        is UrlEditFieldState -> copy(label = label)
        else -> InternalErrors.fail()
    }
}

/**
 * Sets the tooltip state on the listed types, or removes it when given null, and keeps all other
 * properties. Only a writer is defined here. Types outside the list reach InternalErrors.fail().
 */
internal fun TooltipEditFieldState.withTooltipState(tooltipState: RecordFieldTooltipState?): TooltipEditFieldState {
    return when (this) {
        is FileRefEditFieldState -> copy(tooltipState = tooltipState)
        is ImplicitTitleEditFieldState -> copy(tooltipState = tooltipState)
        is LoginEditFieldState -> copy(tooltipState = tooltipState)
        is PasswordEditFieldState -> copy(tooltipState = tooltipState)
        is TotpEditFieldState -> copy(tooltipState = tooltipState)
        is UrlEditFieldState -> copy(tooltipState = tooltipState)
        is ImplicitRecordTypeSelectorEditFieldState -> copy(tooltipState = tooltipState)
        else -> InternalErrors.fail()
    }
}

/**
 * Returns the Suggestions.Type that the field declares in its suggestionType property. The types
 * covered are exactly those withSuggestions handles, so any type whose kind can be read here can
 * also receive the resulting list.
 */
internal fun SuggestionsEditFieldState.getSuggestionsType(): Suggestions.Type {
    return when (this) {
        is CustomEditFieldState -> suggestionType
        is EmailEditFieldState -> suggestionType
        is LoginEditFieldState -> suggestionType
        is SecretEditFieldState -> suggestionType
        is UrlEditFieldState -> suggestionType
        is HiddenCustomEditFieldState -> suggestionType
        is ImplicitTitleEditFieldState -> suggestionType
        else -> InternalErrors.fail()
    }
}

/**
 * Replaces the stored suggestion list instead of adding to it, so an empty list leaves the field
 * with no suggestions. Each type keeps its list under its own property name, such as
 * loginSuggestions or titleSuggestions. A new type with suggestions needs its property mapped in a
 * branch here.
 */
internal fun SuggestionsEditFieldState.withSuggestions(suggestions: List<String>): SuggestionsEditFieldState {
    return when (this) {
        is CustomEditFieldState -> copy(textSuggestions = suggestions)
        is EmailEditFieldState -> copy(emailSuggestions = suggestions)
        is LoginEditFieldState -> copy(loginSuggestions = suggestions)
        is UrlEditFieldState -> copy(urlSuggestions = suggestions)
        is HiddenCustomEditFieldState -> copy(textSuggestions = suggestions)
        is ImplicitTitleEditFieldState -> copy(titleSuggestions = suggestions)
        is SecretEditFieldState -> copy(secretTextSuggestions = suggestions)
        else -> InternalErrors.fail()
    }
}

/**
 * Null means the field has no error. The value is read through a when over the concrete types
 * because each declares its own error property. The list matches withError entry for entry, so any
 * state whose error is read here can be updated there too.
 */
internal val ErrableEditFieldState.errorText: String?
    get() = when (this) {
        is AccountNumberEditFieldState -> error
        is BankAccountNumberEditFieldState -> error
        is BankRoutingNumberEditFieldState -> error
        is CardNumberEditFieldState -> error
        is CityEditFieldState -> error
        is CompanyEditFieldState -> error
        is CountryEditFieldState -> error
        is CustomEditFieldState -> error
        is CvvEditFieldState -> error
        is DateEditFieldState -> error
        is EmailEditFieldState -> error
        is ExpirationDateEditFieldState -> error
        is FileRefEditFieldState -> error
        is FirstNameEditFieldState -> error
        is HiddenCustomEditFieldState -> error
        is HostNameEditFieldState -> error
        is ImplicitTitleEditFieldState -> error
        is LastNameEditFieldState -> error
        is LicenseNumberEditFieldState -> error
        is LoginEditFieldState -> error
        is MultilineEditFieldState -> error
        is PasswordEditFieldState -> error
        is PhoneNumberEditFieldState -> error
        is PinEditFieldState -> error
        is PortEditFieldState -> error
        is PrivateKeyEditFieldState -> error
        is PublicKeyEditFieldState -> error
        is SecretEditFieldState -> error
        is SecureNoteEditFieldState -> error
        is SecurityAnswerEditFieldState -> error
        is SecurityQuestionEditFieldState -> error
        is StateEditFieldState -> error
        is Street1EditFieldState -> error
        is TextEditFieldState -> error
        is TotpEditFieldState -> error
        is UrlEditFieldState -> error
        is ZipEditFieldState -> error
        else -> InternalErrors.fail()
    }

/**
 * Returns a copy with only the error replaced; passing null clears it while the value and mask
 * state stay. Example: a ZipEditFieldState with an error set and zip 123 becomes one whose
 * errorText is null and whose zip is still 123.
 */
internal fun ErrableEditFieldState.withError(error: String?): ErrableEditFieldState {
    return when (this) {
        is AccountNumberEditFieldState -> copy(error = error)
        is BankAccountNumberEditFieldState -> copy(error = error)
        is BankRoutingNumberEditFieldState -> copy(error = error)
        is CardNumberEditFieldState -> copy(error = error)
        is CityEditFieldState -> copy(error = error)
        is CompanyEditFieldState -> copy(error = error)
        is CountryEditFieldState -> copy(error = error)
        is CustomEditFieldState -> copy(error = error)
        is CvvEditFieldState -> copy(error = error)
        is DateEditFieldState -> copy(error = error)
        is EmailEditFieldState -> copy(error = error)
        is ExpirationDateEditFieldState -> copy(error = error)
        is FileRefEditFieldState -> copy(error = error)
        is FirstNameEditFieldState -> copy(error = error)
        is HiddenCustomEditFieldState -> copy(error = error)
        is HostNameEditFieldState -> copy(error = error)
        is ImplicitTitleEditFieldState -> copy(error = error)
        is LastNameEditFieldState -> copy(error = error)
        is LicenseNumberEditFieldState -> copy(error = error)
        is LoginEditFieldState -> copy(error = error)
        is MultilineEditFieldState -> copy(error = error)
        is PasswordEditFieldState -> copy(error = error)
        is PhoneNumberEditFieldState -> copy(error = error)
        is PinEditFieldState -> copy(error = error)
        is PortEditFieldState -> copy(error = error)
        is PrivateKeyEditFieldState -> copy(error = error)
        is PublicKeyEditFieldState -> copy(error = error)
        is SecretEditFieldState -> copy(error = error)
        is SecureNoteEditFieldState -> copy(error = error)
        is SecurityAnswerEditFieldState -> copy(error = error)
        is SecurityQuestionEditFieldState -> copy(error = error)
        is StateEditFieldState -> copy(error = error)
        is Street1EditFieldState -> copy(error = error)
        is TextEditFieldState -> copy(error = error)
        is TotpEditFieldState -> copy(error = error)
        is UrlEditFieldState -> copy(error = error)
        is ZipEditFieldState -> copy(error = error)
        else -> InternalErrors.fail()
    }
}
