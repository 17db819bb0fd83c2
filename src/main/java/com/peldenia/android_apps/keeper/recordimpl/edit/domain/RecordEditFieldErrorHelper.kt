/*
 * Produces a localized error message for one record edit field, or null when the field is
 * acceptable. For most field kinds this is only a required check on the field's text through
 * requiredFieldError. Dates also get a format check through validateDateFormat. File references
 * and two-factor codes are checked for presence instead of text, and implicit titles use their own
 * message. Every message is read from resourceProvider at call time, so no strings are held
 * between calls.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankRoutingNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CountryEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CvvEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ErrableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpirationDateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FirstNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LastNameEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.StateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.Street1EditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ZipEditFieldState
import com.peldenia.android_apps.keeper.utilsui.MaterialDateTimeAdjuster
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

/**
 * Holds no state besides resourceProvider, so one instance can serve any number of fields.
 */
class RecordEditFieldErrorHelper(private val resourceProvider: ResourceProvider) {

    /**
     * Blank means empty or whitespace only. For example, "  " with requiredField true gives
     * errorMessage, while any value with requiredField false gives null. The default message is
     * looked up only when the caller passes none.
     */
    fun requiredFieldError(
        value: String,
        requiredField: Boolean,
        errorMessage: String = resourceProvider.getString(R.string.required)
    ): String? = if (requiredField && value.isBlank()) errorMessage else null

    fun getDateError(fieldState: DateEditFieldState, requiredField: Boolean): String? {
        // The elvis operator runs the format check only when there is no required error. So a
        // required empty date reports "required", while a non-required empty date goes to
        // validateDateFormat, and whether "" is valid there is up to isValidDate.
        return requiredFieldError(fieldState.date, requiredField) ?: validateDateFormat(fieldState.date)
    }

    /**
     * Returns the first applicable error for the field's concrete type. A field that passes all
     * checks yields null.
     */
    fun getFieldError(fieldState: ErrableEditFieldState, requiredField: Boolean): String? {
        // These three strings are fetched on every call, whichever branch runs, even though at
        // most one is used.
        val titleRequired = resourceProvider.getString(R.string.Title_required)
        val attachmentsRequired = resourceProvider.getString(R.string.attachments_required)
        val twoFactorCodeRequired = resourceProvider.getString(R.string.two_factor_code_required)
        // This when is an expression with no else branch, so Kotlin requires it to be exhaustive.
        // That only compiles if ErrableEditFieldState is a sealed type and each subtype has a
        // branch here, so adding a subtype means adding a branch. Expiration dates get only the
        // required check, not the format check that plain dates get.
        return when (fieldState) {
            is AccountNumberEditFieldState -> requiredFieldError(fieldState.accountNumber, requiredField)
            is BankAccountNumberEditFieldState -> requiredFieldError(fieldState.accountNumber, requiredField)
            is BankRoutingNumberEditFieldState -> requiredFieldError(fieldState.routingNumber, requiredField)
            is CardNumberEditFieldState -> requiredFieldError(fieldState.cardNumber, requiredField)
            is CityEditFieldState -> requiredFieldError(fieldState.city, requiredField)
            is CompanyEditFieldState -> requiredFieldError(fieldState.company, requiredField)
            is CountryEditFieldState -> requiredFieldError(fieldState.country, requiredField)
            is CustomEditFieldState -> requiredFieldError(fieldState.text, requiredField)
            is CvvEditFieldState -> requiredFieldError(fieldState.cvv, requiredField)
            is DateEditFieldState -> getDateError(fieldState, requiredField)
            is EmailEditFieldState -> requiredFieldError(fieldState.email, requiredField)
            is ExpirationDateEditFieldState -> requiredFieldError(fieldState.expirationDate, requiredField)
            is ImplicitTitleEditFieldState -> requiredFieldError(fieldState.title, requiredField, titleRequired)
            is FileRefEditFieldState -> {
                // Presence here means at least one attached file state, not text. A non-required
                // field never errors, even with no files.
                if (requiredField && fieldState.fileFieldStates.isEmpty()) attachmentsRequired else null
            }
            is FirstNameEditFieldState -> requiredFieldError(fieldState.firstName, requiredField)
            is HiddenCustomEditFieldState -> requiredFieldError(fieldState.text, requiredField)
            is HostNameEditFieldState -> requiredFieldError(fieldState.host, requiredField)
            is LastNameEditFieldState -> requiredFieldError(fieldState.lastName, requiredField)
            is LicenseNumberEditFieldState -> requiredFieldError(fieldState.licenseNumber, requiredField)
            is LoginEditFieldState -> requiredFieldError(fieldState.login, requiredField)
            is MultilineEditFieldState -> requiredFieldError(fieldState.text, requiredField)
            is PasswordEditFieldState -> requiredFieldError(fieldState.password, requiredField)
            is PhoneNumberEditFieldState -> requiredFieldError(fieldState.phoneNumber, requiredField)
            is PinEditFieldState -> requiredFieldError(fieldState.pin, requiredField)
            is PortEditFieldState -> requiredFieldError(fieldState.port, requiredField)
            is PrivateKeyEditFieldState -> requiredFieldError(fieldState.privateKey, requiredField)
            is PublicKeyEditFieldState -> requiredFieldError(fieldState.publicKey, requiredField)
            is SecretEditFieldState -> requiredFieldError(fieldState.secretText, requiredField)
            is SecureNoteEditFieldState -> requiredFieldError(fieldState.notes, requiredField)
            is SecurityAnswerEditFieldState -> requiredFieldError(fieldState.answer, requiredField)
            is SecurityQuestionEditFieldState -> requiredFieldError(fieldState.question, requiredField)
            is StateEditFieldState -> requiredFieldError(fieldState.state, requiredField)
            is Street1EditFieldState -> requiredFieldError(fieldState.street1, requiredField)
            is TextEditFieldState -> requiredFieldError(fieldState.text, requiredField)
            is TotpEditFieldState -> {
                // A null filledState counts as no two-factor code set up, and it is an error only
                // when the field is required.
                if (requiredField && fieldState.filledState == null) twoFactorCodeRequired else null
            }
            is UrlEditFieldState -> requiredFieldError(fieldState.url, requiredField)
            is ZipEditFieldState -> requiredFieldError(fieldState.zip, requiredField)
        }
    }

    /**
     * Public, so it can be called on its own. getDateError also calls it, but only after the
     * required check passes.
     */
    fun validateDateFormat(date: String): String? {
        // A new adjuster is created on each call, so no parsing state carries over between dates.
        val dateTimeAdjuster = MaterialDateTimeAdjuster()
        // Any date that isValidDate rejects maps to the invalid_format message. An accepted date
        // gives null.
        return if (!dateTimeAdjuster.isValidDate(date)) resourceProvider.getString(R.string.invalid_format) else null
    }

}
