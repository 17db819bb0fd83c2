package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import errors.InternalErrors.unreachable as nobodyShouldGetHere

/**
 * Renders one detail field by picking the composable for the concrete state type. Not every
 * renderer takes every callback: onFieldTap reaches only URL fields, onFieldAction only custom and
 * URL fields, onPasskeyEditClick only passkey fields, and checkbox fields get no callbacks, so
 * wiring a callback here does nothing for other types.
 */
@Composable
fun RootDetailField(
    state: RootDetailFieldState,
    onDetailClick: (String) -> Unit,
    onValueChange: (String) -> Unit,
    onFieldAction: (String) -> Unit,
    onFieldTap: (String) -> Unit,
    onPasskeyEditClick: (Uid) -> Unit,
) {
    // Branches are tested in order and the first matching type wins, so a state class that extends
    // another listed one must come before it. Because of the else branch, the compiler does not
    // flag a new state type left out here; add a branch for it.
    when (state) {
        is AccountNumberDetailFieldState -> AccountNumberDetailField(state, onDetailClick, onValueChange)
        is AddressDetailFieldState -> AddressDetailField(state, onDetailClick, onValueChange)
        is AddressRefDetailFieldState -> AddressRefDetailField(state, onDetailClick, onValueChange)
        is BankAccountDetailFieldState -> BankAccountDetailField(state, onDetailClick, onValueChange)
        is CheckboxDetailFieldState -> CheckboxDetailField(state)
        is CompanyDetailFieldState -> CompanyDetailField(state, onDetailClick, onValueChange)
        is CustomDetailFieldState -> CustomDetailField(state, onDetailClick, onValueChange, onFieldAction)
        is DateDetailFieldState -> state.dateDetailField(onDetailClick, onValueChange)
        is EncryptionDetailFieldState -> state.encryptionDetailField(onDetailClick)
        is EmailDetailFieldState -> EmailDetailField(state, onDetailClick, onValueChange)
        is ImplicitNotesDetailFieldState -> ImplicitNotesDetailField(state, onDetailClick, onValueChange)
        is FileRefDetailFieldState -> FileRefDetailField(state, onDetailClick)
        is HiddenCustomDetailFieldState -> HiddenCustomDetailField(state, onDetailClick, onValueChange)
        is HostDetailFieldState -> state.hostDetailField(onDetailClick, onValueChange)
        is KeyPairDetailFieldState -> KeyPairDetailField(state, onDetailClick, onValueChange)
        is LicenseNumberDetailFieldState -> state.licenseNumberDetailField(onDetailClick, onValueChange)
        is LoginDetailFieldState -> state.loginDetailField(onDetailClick, onValueChange)
        is MultilineDetailFieldState -> MultilineDetailField(state, onDetailClick, onValueChange)
        is NameDetailFieldState -> NameDetailField(state, onDetailClick, onValueChange)
        is NetworkVisibilityDetailFieldState -> NetworkVisibilityDetailField(state, onDetailClick)
        is PasskeyDetailFieldState -> PasskeyDetailField(
            state = state,
            onPasskeyEditClick = onPasskeyEditClick
        )
        is PasswordDetailFieldState -> PasswordDetailField(state, onDetailClick, onValueChange)
        is PaymentCardDetailFieldState -> PaymentCardDetailField(state, onDetailClick, onValueChange)
        is PaymentCardRefDetailFieldState -> PaymentCardRefDetailField(state, onDetailClick, onValueChange)
        is PhoneDetailFieldState -> state.phoneDetailField(onDetailClick, onValueChange)
        is PinDetailFieldState -> PinDetailField(state, onDetailClick, onValueChange)
        is ScriptDetailFieldState -> ScriptDetailField(state, onDetailClick)
        is SecretDetailFieldState -> SecretDetailField(state, onDetailClick, onValueChange)
        is SecureNoteDetailFieldState -> state.secureNoteDetailFieldContent(onDetailClick,onValueChange)
        is SecurityQaDetailFieldState -> SecurityQaDetailField(state, onDetailClick, onValueChange)
        is TextDetailFieldState -> state.textDetailField(onDetailClick, onValueChange)
        is TotpDetailFieldState -> state.totpDetailField(onDetailClick, onValueChange)
        is UrlDetailFieldState -> state.urlDetailField(onDetailClick, onValueChange, onFieldAction, onFieldTap)
        else -> nobodyShouldGetHere()
    }
}
