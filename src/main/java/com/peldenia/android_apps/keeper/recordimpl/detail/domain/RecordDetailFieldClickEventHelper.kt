/*
 * Turns a tap or a long press on a record detail field into a FieldClickAction for the caller to
 * carry out. onFieldClick splits by press kind. A tap dispatches on the field state's concrete
 * type to copy a value, display an email or phone number, download a file, or copy a freshly
 * generated one-time code. A long press acts only on password-like fields. Password and key copies
 * first pass a record-permission and domain-privacy check. Most copies, and every zoom, then go
 * through the copy and zoom helpers, which may ask for re-authentication instead of acting.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.record.Permission
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankRoutingNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardCvvDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardExpirationDateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefCardholderNameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefCvvDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefExpirationDateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefPinDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldClickParams
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ScriptFileDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlDetailFieldState
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import java.util.Locale

/**
 * resourceProvider supplies localized strings, which serve both as error messages and as the text
 * that custom field titles are matched against; userLocale lowercases those titles before the
 * match.
 */
class RecordDetailFieldClickEventHelper(
    private val resourceProvider: ResourceProvider,
    private val totpGenerator: TotpGenerator,
    private val fieldZoomPasswordHelper: FieldZoomPasswordHelper,
    private val fieldCopyValueHelper: FieldCopyValueHelper,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val userLocale: UserLocale,
) {

    /**
     * Entry point. It requires a background thread, then routes on clickParams.longClick. Both
     * branches receive the same record and privacy flag, and only the password, key and
     * custom-field paths use them.
     */
    fun onFieldClick(
        clickParams: RecordDetailFieldClickParams,
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): FieldClickAction? {
        // Throws IllegalArgumentException on the main thread; callers resolve clicks in the io
        // context.
        require(!coreUtilsFacade.isMainThread())
        return if (clickParams.longClick) {
            onFieldLongClick(
                fieldState = clickParams.fieldState,
                record = record,
                domainPrivacyEnforced = domainPrivacyEnforced,
            )
        } else {
            onClickableFieldClick(
                fieldState = clickParams.fieldState,
                record = record,
                domainPrivacyEnforced = domainPrivacyEnforced,
            )
        }
    }

    private fun onClickableFieldClick(
        fieldState: ClickableDetailFieldState,
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): FieldClickAction? {
        // This when has no else branch, so it compiles only while it covers every
        // ClickableDetailFieldState subtype. A new subtype needs a branch here.
        return when (fieldState) {
            is AccountNumberDetailFieldState -> onCopyValueClick(fieldState.accountNumber)
            is AddressDetailFieldState -> onCopyValueClick(fieldState.address)
            is AddressRefDetailFieldState -> onCopyValueClick(fieldState.address)
            is BankAccountNumberDetailFieldState -> onCopyValueClick(fieldState.accountNumber)
            is BankAccountTypeDetailFieldState -> onCopyValueClick(fieldState.accountType)
            is BankRoutingNumberDetailFieldState -> onCopyValueClick(fieldState.routingNumber)
            is CompanyDetailFieldState -> onCopyValueClick(fieldState.company)
            is CustomDetailFieldState -> onCustomFieldClick(fieldState, record, domainPrivacyEnforced)
            is DateDetailFieldState -> onCopyValueClick(fieldState.date)
            is EmailDetailFieldState -> FieldClickAction.DisplayEmail(fieldState.email)
            is EncryptionDetailFieldState -> onCopyValueClick(fieldState.encryption)
            is ImplicitNotesDetailFieldState -> onCopyValueClick(fieldState.notes)
            is FileDetailFieldState -> onFileFieldClick(fieldState)
            is HiddenCustomDetailFieldState -> onCopyValueClick(fieldState.text)
            is HostNameDetailFieldState -> onCopyValueClick(fieldState.host)
            is LicenseNumberDetailFieldState -> onCopyValueClick(fieldState.licenseNumber)
            is LoginDetailFieldState -> onLoginFieldClick(fieldState)
            is MultilineDetailFieldState -> onCopyValueClick(fieldState.text)
            is NameDetailFieldState -> onCopyValueClick(fieldState.name)
            is NetworkVisibilityDetailFieldState -> onCopyValueClick(fieldState.visibility)
            is PasswordDetailFieldState -> {
                // A tap on a password field passes longClick = false, so it always takes the copy
                // path whatever the mask state; zooming is left to long presses.
                onPasswordFieldClick(
                    fieldState.password, fieldState.maskState, false, record, domainPrivacyEnforced
                )
            }
            is PaymentCardCvvDetailFieldState -> onCopyValueClick(fieldState.cvv)
            is PaymentCardExpirationDateDetailFieldState -> onCopyValueClick(fieldState.expirationDate)
            is PaymentCardNumberDetailFieldState -> onCopyValueClick(fieldState.cardNumber)
            is PaymentCardRefCardholderNameDetailFieldState -> onCopyValueClick(fieldState.cardholderName)
            is PaymentCardRefCvvDetailFieldState -> onCopyValueClick(fieldState.cvv)
            is PaymentCardRefExpirationDateDetailFieldState -> onCopyValueClick(fieldState.expirationDate)
            is PaymentCardRefNumberDetailFieldState -> onCopyValueClick(fieldState.cardNumber)
            is PaymentCardRefPinDetailFieldState -> onCopyValueClick(fieldState.pin)
            is PhoneDetailFieldState -> FieldClickAction.DisplayPhone(fieldState.phone)
            is PinDetailFieldState -> onCopyValueClick(fieldState.pin)
            is PortDetailFieldState -> onCopyValueClick(fieldState.port)
            is PrivateKeyDetailFieldState -> {
                // Private and public keys go through the password copy path, so they share its
                // view-password permission and domain-privacy refusal instead of going straight to
                // the copy helper.
                onPasswordCopyClick(fieldState.privateKey, record, domainPrivacyEnforced)
            }
            is PublicKeyDetailFieldState -> {
                onPasswordCopyClick(fieldState.publicKey, record, domainPrivacyEnforced)
            }
            is ScriptFileDetailFieldState -> onScriptFileFieldClick(fieldState)
            is SecretDetailFieldState -> onCopyValueClick(fieldState.secretText)
            is SecureNoteDetailFieldState -> onCopyValueClick(fieldState.notes)
            is SecurityAnswerDetailFieldState -> onCopyValueClick(fieldState.answer)
            is SecurityQuestionDetailFieldState -> onCopyValueClick(fieldState.question)
            is TextDetailFieldState -> onCopyValueClick(fieldState.text)
            is TotpDetailFieldState -> onTotpFieldClick(fieldState)
            is UrlDetailFieldState -> onCopyValueClick(fieldState.url)
        }
    }

    private fun onCustomFieldClick(
        fieldState: CustomDetailFieldState,
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): FieldClickAction? {
        // The order of checks decides the action. On a secure-note record, every custom field is
        // copied as is before its title is inspected. Otherwise the checks run in turn: a
        // password-like title, then a phone-like title with a valid number, then any valid email,
        // and anything else is copied. For example, a field whose text is a valid email but whose
        // title matches neither check yields DisplayEmail.
        return when {
            // Handle default implicit notes field
            record.isImplicitNotesRecord() -> onCopyValueClick(fieldState.text)
            titleContainsPassword(fieldState.title) -> {
                onPasswordFieldClick(
                    fieldState.text, fieldState.maskState, false, record, domainPrivacyEnforced
                )
            }
            // Both the title and the value must match; a phone-like title with an invalid number
            // falls through to the email and copy checks.
            isPhoneField(fieldState.title, fieldState.text) -> FieldClickAction.DisplayPhone(fieldState.text)
            ValidateUtil.isValidEmail(fieldState.text) -> FieldClickAction.DisplayEmail(fieldState.text)
            else -> onCopyValueClick(fieldState.text)
        }
    }

    private fun onFieldLongClick(
        fieldState: ClickableDetailFieldState,
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): FieldClickAction? {
        // Only password-like fields react to a long press; every other type returns None rather
        // than falling back to a copy.
        return when (fieldState) {
            is CustomDetailFieldState -> {
                // The secure-note exclusion mirrors onCustomFieldClick, so a note's custom field
                // whose title looks like a password never reaches the password path on a long
                // press either.
                if (record.isImplicitNotesRecord().not() && titleContainsPassword(fieldState.title)) {
                    onPasswordFieldClick(fieldState.text, fieldState.maskState, true, record, domainPrivacyEnforced)
                } else {
                    FieldClickAction.None
                }
            }
            is PasswordDetailFieldState -> {
                onPasswordFieldClick(
                    fieldState.password, fieldState.maskState, true, record, domainPrivacyEnforced
                )
            }
            else -> FieldClickAction.None
        }
    }

    private fun onFileFieldClick(fieldState: FileDetailFieldState): FieldClickAction? {
        // Typed-record files are downloaded by their file record uid, and V2 record files by file
        // id plus file name.
        return when (val data = fieldState.thumbnailFetcherData) {
            is FileThumbnailFetcherData.TypedRecordFileData -> {
                FieldClickAction.DownloadTypedRecordFile(data.fileRecordUid)
            }
            is FileThumbnailFetcherData.V2RecordFileData -> {
                FieldClickAction.DownloadV2RecordFile(data.fileId, data.fileName)
            }
        }
    }

    /**
     * This reads fileRecordUid directly from thumbnailFetcherData, with no branch like the one
     * used for FileDetailFieldState, so script files always produce the typed-record download
     * action.
     */
    private fun onScriptFileFieldClick(fieldState: ScriptFileDetailFieldState): FieldClickAction =
        FieldClickAction.DownloadTypedRecordFile(fieldState.thumbnailFetcherData.fileRecordUid)

    private fun onLoginFieldClick(fieldState: LoginDetailFieldState): FieldClickAction {
        // Logins return Copy directly without consulting fieldCopyValueHelper, so no
        // re-authentication result can come from this path.
        return if (fieldState.isEmailValue) {
            FieldClickAction.DisplayEmail(fieldState.login)
        } else {
            FieldClickAction.Copy(fieldState.login)
        }
    }

    private fun onTotpFieldClick(fieldState: TotpDetailFieldState): FieldClickAction? {
        // The code is generated at click time from the stored secret, period, algorithm name and
        // digit count, so each tap copies the value that is current at that moment, and it goes
        // through the normal copy check.
        val otp = totpGenerator.generateFromBase32(
            fieldState.totpSecret,
            fieldState.totpPeriod,
            TotpGenerator.fromString(fieldState.totpAlgorithm),
            fieldState.totpDigits
        )
        return onCopyValueClick(otp)
    }

    private fun onPasswordFieldClick(
        password: String,
        maskState: RecordDetailMaskState,
        longClick: Boolean,
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): FieldClickAction? {
        // Decision table: a tap copies; a long press on a masked password copies; a long press on
        // an unmasked password zooms. Zoom therefore happens only when the value is already
        // visible.
        return if (longClick) {
            if (maskState.masked) {
                onPasswordCopyClick(password, record, domainPrivacyEnforced)
            } else {
                // maskState.masked is always false on this branch, so the zoom helper always
                // receives passwordMasked = false from here.
                onPasswordZoomClick(password, maskState.masked, record, domainPrivacyEnforced)
            }
        } else {
            onPasswordCopyClick(password, record, domainPrivacyEnforced)
        }
    }

    private fun onPasswordZoomClick(
        password: String,
        passwordMasked: Boolean,
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): FieldClickAction? {
        // The zoom helper makes the decision, and each of its four results maps to exactly one
        // action. ViewPasswordRestricted becomes a localized error message instead of a silent
        // None.
        return when (fieldZoomPasswordHelper.canZoomPassword(password, passwordMasked, record, domainPrivacyEnforced)) {
            CanZoomPasswordResult.ReAuthenticate -> reAuthenticateZoom(password)
            CanZoomPasswordResult.ZoomAllowed -> FieldClickAction.ZoomPassword(password)
            CanZoomPasswordResult.ViewPasswordRestricted ->
                FieldClickAction.Error(resolveString(R.string.view_password_restriction))
            CanZoomPasswordResult.UnableToZoom -> FieldClickAction.None
        }
    }

    private fun reAuthenticateZoom(password: String): FieldClickAction.ReAuthenticate {
        // The event carries the password itself, so whoever handles re-authentication has the
        // value ready to zoom afterwards.
        return FieldClickAction.ReAuthenticate(FieldClickAction.ReAuthenticate.Event.ZoomPassword(password))
    }

    private fun onPasswordCopyClick(
        password: String,
        record: Record,
        domainPrivacyEnforced: Boolean,
    ): FieldClickAction? {
        // Either condition alone refuses the copy. With domain privacy enforced, the copy fails
        // even if the record grants view-password permission. Only when both checks pass does the
        // value reach the generic copy check, which can still ask for re-authentication.
        return if (domainPrivacyEnforced || isCopyPermitted(record).not()) {
            FieldClickAction.Error(resolveString(R.string.copy_password_restriction))
        } else {
            onCopyValueClick(password)
        }
    }

    private fun onCopyValueClick(value: String): FieldClickAction? {
        // The copy helper has three outcomes: ask for re-authentication with the value kept in a
        // CopyValue event, copy at once, or do nothing.
        return when (fieldCopyValueHelper.canCopyValue(value)) {
            CanCopyValueResult.ReAuthenticate -> reAuthenticateCopy(value)
            CanCopyValueResult.CopyAllowed -> FieldClickAction.Copy(value)
            CanCopyValueResult.UnableToCopy -> FieldClickAction.None
        }
    }

    private fun reAuthenticateCopy(value: String): FieldClickAction.ReAuthenticate {
        // As with zoom, the value travels inside the event so that the copy can be completed once
        // re-authentication succeeds.
        return FieldClickAction.ReAuthenticate(FieldClickAction.ReAuthenticate.Event.CopyValue(value))
    }

    private fun isCopyPermitted(record: Record): Boolean {
        val permission: Permission? = record.getViewPasswordPermission()
        // A missing permission counts as denied, so a record without a view-password permission
        // blocks password and key copies just as an explicit denial does.
        return permission != null && permission.isAllowed()
    }

    private fun resolveString(@StringRes id: Int): String = resourceProvider.getString(id)

    private fun titleContainsPassword(title: String): Boolean =
        title.lowercase(userLocale.getLocale()).contains(resolveString(R.string.password))

    private fun isPhoneField(title: String, text: String): Boolean {
        // Unlike titleContainsPassword, this lowercases the resource with Locale.ROOT while the
        // title uses the user's locale. The title must contain that text and ValidateUtil must
        // also accept the value as a phone number.
        return title.lowercase(userLocale.getLocale()).contains(
            resourceProvider.getString(R.string.android_contact_phonenumber).lowercase(Locale.ROOT)
        ) && ValidateUtil.isValidPhoneNumber(text)
    }
}

/**
 * A secure-note record keeps its content in the notes, so its custom fields are plain values.
 */
private fun Record.isImplicitNotesRecord() =
    typedRecord?.type == RecordTypes.StandardTemplates.SecuredNotes.id
