package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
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
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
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

@Composable
internal fun RootEditField(
    state: RootEditFieldState,
    onValueChanged: (RecordUiFieldId, String) -> Unit,
    onFocusChanged: (RecordUiFieldId) -> Unit,
    onDropdownSelectionChanged: (RecordUiFieldId, RecordUiFieldDropdownOption) -> Unit,
    onDropdownSelected: (String, FieldType) -> Unit,
    onDropdownDismissed: (RecordUiFieldId) -> Unit,
    onContainerTapped: (RecordUiFieldId) -> Unit,
    onActionTriggered: (RecordUiFieldId) -> Unit,
    onMoveFieldTriggered: (RecordUiFieldId) -> Unit,
    onFieldLabelTapped: (RecordUiFieldId) -> Unit,
    onRequiredTapped: (RecordUiFieldId) -> Unit,
    onInfoTapped: (RecordUiFieldId) -> Unit,
    onClearTapped: (RecordUiFieldId) -> Unit,
    onRequestFocus: (RecordUiFieldId) -> Unit,
    onAutofillRequested: (RecordUiFieldId, AutoFillContentType) -> Unit,
    onCapturePasskeyTriggered: (RecordUiFieldId) -> Unit
) {
    // Arguments are passed by position, so their order has to follow each target's own parameter
    // list. Most callbacks share the type (RecordUiFieldId) -> Unit, so swapping two of them still
    // compiles but silently sends, for example, a label tap to the move handler. The orders differ
    // between targets. DateEditField takes onAutofillRequested before onRequiredTapped, while the
    // address and payment card reference fields take onRequiredTapped first. EncryptionEditField
    // takes onDropdownSelectionChanged before onFocusChanged, while PhoneEditField takes
    // onFocusChanged first. PasswordEditField, PinEditField and SecurityQaEditField take
    // onInfoTapped before onMoveFieldTriggered. There is no else branch, so a new
    // RootEditFieldState subtype needs its own branch here.
    when (state) {
        is AccountNumberEditFieldState -> AccountNumberEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is AddressEditFieldState -> AddressEditField(
            state,
            onValueChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is AddressRefEditFieldState -> AddressRefEditField(
            state,
            onDropdownSelectionChanged,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onRequiredTapped,
            onAutofillRequested
        )
        is BankAccountEditFieldState -> BankAccountEditField(
            state,
            onValueChanged,
            onDropdownSelectionChanged,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is CompanyEditFieldState -> CompanyEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is CustomEditFieldState -> CustomEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is DateEditFieldState -> DateEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onActionTriggered,
            onDropdownDismissed,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested,
            onRequiredTapped,
        )
        is EmailEditFieldState -> EmailEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is EncryptionEditFieldState -> EncryptionEditField(
            state,
            onDropdownSelectionChanged,
            onFocusChanged,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is ImplicitNotesEditFieldState -> ImplicitNotesEditField(
            state,
            onValueChanged,
            onContainerTapped,
            onAutofillRequested,
        )
        is ImplicitRecordTypeSelectorEditFieldState -> ImplicitRecordTypeSelectorEditField(
            state,
            onDropdownSelectionChanged,
            onRequestFocus,
            onAutofillRequested,
            onCapturePasskeyTriggered,
        )
        is ImplicitTitleEditFieldState -> ImplicitTitleEditField(
            state,
            onValueChanged,
            onDropdownSelected,
            onRequestFocus,
            onAutofillRequested,
        )
        is FileRefEditFieldState -> FileRefEditField(
            state,
            onValueChanged,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onClearTapped,
            onRequestFocus,
            onAutofillRequested
        )
        is HiddenCustomEditFieldState -> HiddenCustomEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is HostEditFieldState -> HostEditField(
            state,
            onValueChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is KeyPairEditFieldState -> KeyPairEditField(
            state,
            onValueChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is LicenseNumberEditFieldState -> LicenseNumberEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is LoginEditFieldState -> LoginEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onRequestFocus,
            onAutofillRequested
        )
        is MultilineEditFieldState -> MultilineEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is NameEditFieldState -> NameEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is NetworkVisibilityEditFieldState -> NetworkVisibilityEditField(
            state,
            onDropdownSelectionChanged,
            onFocusChanged,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is PasskeyEditFieldState -> PasskeyEditField(
            state,
            onFieldLabelTapped
        )
        is PasswordEditFieldState -> PasswordEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onInfoTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onRequestFocus,
            onAutofillRequested
        )
        is PaymentCardEditFieldState -> PaymentCardEditField(
            state,
            onValueChanged,
            onContainerTapped,
            onActionTriggered,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is PaymentCardRefEditFieldState -> PaymentCardRefEditField(
            state,
            onDropdownSelectionChanged,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onRequiredTapped,
            onAutofillRequested
        )
        is PhoneEditFieldState -> PhoneEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onDropdownSelectionChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is PinEditFieldState -> PinEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onInfoTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is SecretEditFieldState -> SecretEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is SecureNoteEditFieldState -> SecureNoteEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is SecurityQaEditFieldState -> SecurityQaEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onInfoTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is TextEditFieldState -> TextEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onAutofillRequested
        )
        is TotpEditFieldState -> TotpEditField(
            state,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onClearTapped,
            onRequestFocus
        )
        is UrlEditFieldState -> UrlEditField(
            state,
            onValueChanged,
            onFocusChanged,
            onContainerTapped,
            onMoveFieldTriggered,
            onFieldLabelTapped,
            onRequestFocus,
            onAutofillRequested,
        )
    }
}
