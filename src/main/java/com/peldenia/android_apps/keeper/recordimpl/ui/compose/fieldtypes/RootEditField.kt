/*
 * Renders one editable record field by picking, from the concrete type of its RootEditFieldState,
 * the composable for that field type and handing it a set of callbacks. Each field composable
 * reports events together with a state value. Local adapter lambdas safe-cast that value to a
 * capability type, such as deletable or maskable, and forward it to the caller's handler for that
 * capability. Events from states lacking the capability are dropped. Control flows one way: user
 * input in a field composable goes through an adapter and then out to the caller; nothing here
 * holds state of its own.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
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

/**
 * The caller supplies one handler per capability rather than per field type, so the caller never
 * needs to know which concrete field raised an event. The parameter names on each field composable
 * don't pick the receiving handler; the adapter passed in does. For example, AddressEditField gets
 * delete as onFieldAction, so that event reaches onDeleteClicked. Two slots get an empty lambda,
 * notifyUserProceededWithNonQrCode and onSuggestionsDismissed, and those events go nowhere.
 */
@Composable
internal fun RootEditField(
    state: RootEditFieldState,
    onValueChanged: (UpdatableValueEditFieldState, String) -> Unit,
    onLabelClicked: (EditableLabelEditFieldState) -> Unit,
    onDropdownItemSelected: (DropdownEditFieldState, String) -> Unit,
    onSuggestionSelected: (SuggestionActionEditFieldState, String) -> Unit,
    onClicked: (ClickableEditFieldState) -> Unit,
    onMaskIconClicked: (MaskableEditFieldState) -> Unit,
    onEndIconClicked: (ClickableEndIconEditFieldState) -> Unit,
    onDrag: (DraggableEditFieldState) -> Unit,
    onDeleteClicked: (DeletableEditFieldState) -> Unit,
    onClearClicked: (ClearableEditFieldState) -> Unit,
    onGeneratePasswordClicked: (GeneratablePasswordEditFieldState) -> Unit,
    onActionButtonClicked: (ActionButtonEditFieldState) -> Unit,
    onTooltipClicked: (TooltipEditFieldState) -> Unit,
    onFocusRequested: (FocusRequestableEditFieldState) -> Unit,
    onFocusChanged: (FocusableEditFieldState, Boolean) -> Unit,
) {
    // Each field composable reports the state it was drawn with. An event reaches a handler only
    // when that state has the matching kind (a field that cannot be deleted never reaches
    // onDeleteClicked), so every field type can share these adapters. Events that a field reports
    // with an extra flag that no handler takes (a mask or drag toggle) drop the flag.
    val value: (Any?, String) -> Unit = { s, text -> (s as? UpdatableValueEditFieldState)?.let { onValueChanged(it, text) } }
    // If the reported value is null or not an EditableLabelEditFieldState, the as? cast yields
    // null, let is skipped, and onLabelClicked is never called. Every other adapter below follows
    // the same null-and-wrong-type rule.
    val label: (Any?) -> Unit = { s -> (s as? EditableLabelEditFieldState)?.let(onLabelClicked) }
    // The String is handed on unchanged as the chosen item. Several fields pass their text-change
    // callbacks through this adapter, for example BankAccountEditField's onAccountTypeTextChanged,
    // EncryptionEditField's onTextChanged and PaymentCardRefEditField's onTextChanged. Their edits
    // therefore reach onDropdownItemSelected, not onValueChanged.
    val dropdown: (Any?, String) -> Unit = { s, item -> (s as? DropdownEditFieldState)?.let { onDropdownItemSelected(it, item) } }
    // ImplicitTitleEditField is the only field given this adapter, so onSuggestionSelected fires
    // only for title suggestions whose state is a SuggestionActionEditFieldState.
    val suggestion: (Any?, String) -> Unit = { s, item -> (s as? SuggestionActionEditFieldState)?.let { onSuggestionSelected(it, item) } }
    // The most widely shared one-argument adapter; it covers taps named as dropdown opens,
    // suggestion requests, file edits and plain clicks, all arriving at onClicked.
    val click: (Any?) -> Unit = { s -> (s as? ClickableEditFieldState)?.let(onClicked) }
    // Called directly by the mask-icon slots of several fields and indirectly through maskToggle
    // below. TotpEditField also routes its onFilledStateUpdate here, so that update reaches
    // onMaskIconClicked only when the TOTP state is maskable.
    val mask: (Any?) -> Unit = { s -> (s as? MaskableEditFieldState)?.let(onMaskIconClicked) }
    // Only CustomEditField's onEndIconClick uses this, so onEndIconClicked is reached from no
    // other field type.
    val endIcon: (Any?) -> Unit = { s -> (s as? ClickableEndIconEditFieldState)?.let(onEndIconClicked) }
    // Besides drag handles, this adapter receives slots such as onPrimaryClick,
    // onFirstActionClick, onRegionClicked and onFieldLongPressed. All of them reach onDrag when
    // the state is a DraggableEditFieldState.
    val drag: (Any?) -> Unit = { s -> (s as? DraggableEditFieldState)?.let(onDrag) }
    // Shared by the delete slot of nearly every field and by slots named otherwise, such as
    // onSecondaryClick, onNumberClicked and onFieldSelected. Each of these reaches onDeleteClicked
    // only for a DeletableEditFieldState.
    val delete: (Any?) -> Unit = { s -> (s as? DeletableEditFieldState)?.let(onDeleteClicked) }
    // Used by dropdown-reference, encryption, network visibility, phone, secure note and URL
    // fields. A state that isn't a ClearableEditFieldState makes the clear tap a no-op.
    val clear: (Any?) -> Unit = { s -> (s as? ClearableEditFieldState)?.let(onClearClicked) }
    // Reached from PinEditField's and SecureNoteEditField's generate slots and from
    // PasswordEditField's onRequireCallback. Each reaches onGeneratePasswordClicked only if the
    // state is a GeneratablePasswordEditFieldState.
    val generate: (Any?) -> Unit = { s -> (s as? GeneratablePasswordEditFieldState)?.let(onGeneratePasswordClicked) }
    // TotpEditField passes this adapter to two slots, onEditStateUpdate and onFieldUpdate. Either
    // event reaches onActionButtonClicked with the same state, so the handler cannot tell them
    // apart.
    val action: (Any?) -> Unit = { s -> (s as? ActionButtonEditFieldState)?.let(onActionButtonClicked) }
    // Wired to tooltip slots and also to DateEditField's onRequiredChanged and FileRefEditField's
    // onFileRefEdit. All arrive at onTooltipClicked.
    val tooltip: (Any?) -> Unit = { s -> (s as? TooltipEditFieldState)?.let(onTooltipClicked) }
    // Unlike focus below, this carries no focused flag. DateEditField's onFocusChanged and
    // EncryptionEditField's onDismiss are wired here, so they reach onFocusRequested, not
    // onFocusChanged.
    val focusRequest: (Any?) -> Unit = { s -> (s as? FocusRequestableEditFieldState)?.let(onFocusRequested) }
    // The Boolean passes through unchanged. Some fields feed toggles into this adapter, such as
    // BankAccountEditField's onFlagChanged, LoginEditField's onRequirementChanged and
    // NetworkVisibilityEditField's onExpandedChange. Their on/off value then arrives at
    // onFocusChanged as the focused argument.
    val focus: (Any?, Boolean) -> Unit = { s, focused -> (s as? FocusableEditFieldState)?.let { onFocusChanged(it, focused) } }
    // Delegates to mask, so the type check happens there and this wrapper adds none of its own. A
    // handler receiving the event sees only the state and must read the current mask setting from
    // it, since true and false calls look the same.
    val maskToggle: (Any?, Boolean) -> Unit = { s, _ -> mask(s) }
    // Given only to AddressRefEditField and PaymentCardRefEditField. A change in either direction
    // therefore ends in the same onDrag call.
    val dragToggle: (Any?, Boolean) -> Unit = { s, _ -> drag(s) }
    // Given to CustomEditField's onLabelEditToggled and MultilineEditField's
    // onEditableLabelChanged. Opening and closing label editing both call onLabelClicked once with
    // the state.
    val labelToggle: (Any?, Boolean) -> Unit = { s, _ -> label(s) }

    // There is no else branch, so a new RootEditFieldState subtype needs its own branch here.
    when (state) {
        is AccountNumberEditFieldState -> AccountNumberEditField(
            state, onTextChanged = value, onClick = click, onDelete = delete, onDrag = drag,
            onLabelClick = label, onFocusChanged = focus,
        )
        is AddressEditFieldState -> AddressEditField(
            state, onTextChanged = value, onFieldClick = click, onFieldSelect = drag,
            onFieldAction = delete, onFocusChange = focus,
        )
        is AddressRefEditFieldState -> AddressRefEditField(
            state, dropdownItemSelected = dropdown, dropdownClicked = click, clearClicked = clear,
            deleteClicked = delete, draggableChanged = dragToggle,
        )
        is BankAccountEditFieldState -> BankAccountEditField(
            state, onTextChanged = value, onAccountTypeTextChanged = dropdown, onPrimaryClick = drag,
            onSecondaryClick = delete, onFlagChanged = focus,
        )
        is CompanyEditFieldState -> CompanyEditField(
            state, onValueChanged = value, onEditLabelClick = label, onMaskIconClick = mask,
            onDragHandleClick = drag, onDeleteClick = delete, onFocusChanged = focus,
        )
        is CustomEditFieldState -> CustomEditField(
            state, onTextChanged = value, onFieldFocus = focusRequest, onEndIconClick = endIcon,
            onDeleteClick = delete, onDragClick = drag, onLabelEditToggled = labelToggle,
        )
        is DateEditFieldState -> DateEditField(
            state, onTextChanged = value, onFocusChanged = focusRequest, onRequiredChanged = tooltip,
            onLabelEdited = label, onDragged = drag, onSuggestionsRequested = click,
            onMaskToggled = maskToggle, onDeleted = delete,
        )
        is EmailEditFieldState -> EmailEditField(
            state, onTextChanged = value, onDropdownClicked = click, onLabelEdited = label,
            onDragged = drag, onDeleteRequested = delete, onFocusChanged = focus,
        )
        is EncryptionEditFieldState -> EncryptionEditField(
            state, onTextChanged = dropdown, onClick = click, onDismiss = focusRequest, onClear = clear,
            onFocusChanged = focus,
        )
        is FileRefEditFieldState -> FileRefEditField(
            state, onFileNameChange = value, onFileEdit = click, onFileRemove = delete,
            onAttachFiles = action, onFileRefEdit = tooltip, onFileFlagChange = maskToggle,
        )
        is HiddenCustomEditFieldState -> HiddenCustomEditField(
            state, onValueChanged = value, onEditLabelClick = label, onMaskIconClick = mask,
            onDragHandleClick = drag, onDeleteClick = delete, onFocusChanged = focus,
        )
        is HostEditFieldState -> HostEditField(
            state, onTextChanged = value, onClick = click, onFirstActionClick = drag,
            onSecondActionClick = delete, onToggle = maskToggle,
        )
        is ImplicitNotesEditFieldState -> ImplicitNotesEditField(
            state, onNotesChanged = value, onNotesClick = click, onFocusChanged = focus,
        )
        is ImplicitRecordTypeSelectorEditFieldState -> ImplicitRecordTypeSelectorEditField(
            state, notifyValueChanged = dropdown, notifyDropdownTapped = click,
            notifyCheckedChanged = focus, notifyUserProceededWithNonQrCode = {},
        )
        is ImplicitTitleEditFieldState -> ImplicitTitleEditField(
            state, notifyTitleChanged = value, notifyTitleSuggestionSelected = suggestion,
            notifyTitleTapped = click, notifyFocusChanged = focus,
        )
        is KeyPairEditFieldState -> KeyPairEditField(
            state, onValueChanged = value, onClick = click, onChangeType = action, onDelete = delete,
            onMaskToggle = maskToggle,
        )
        is LicenseNumberEditFieldState -> LicenseNumberEditField(
            state, onLicenseNumberChanged = value, onDragHandleClicked = drag, onLabelClicked = label,
            onDeleteClicked = delete, onFocusRequested = focusRequest, onEditMaskToggled = maskToggle,
        )
        is LoginEditFieldState -> LoginEditField(
            state, onLoginChanged = value, onSuggestionClicked = click, onTooltipRequested = tooltip,
            onDeleteRequested = delete, onDragRequested = drag, onLabelEditRequested = label,
            onRequirementChanged = focus,
        )
        is MultilineEditFieldState -> MultilineEditField(
            state, onTextChanged = value, onFieldFocused = focusRequest, onFieldClicked = click,
            onFieldLongPressed = drag, onFieldSelected = delete, onEditableLabelChanged = labelToggle,
        )
        is NameEditFieldState -> NameEditField(
            state, notifyValueChange = value, notifyNameEditSelected = label, notifyFieldClicked = click,
            notifyNameEditDeleted = delete, notifyNameEditDragged = drag, notifyFocusChanged = focus,
        )
        is NetworkVisibilityEditFieldState -> NetworkVisibilityEditField(
            state, onVisibilityChange = dropdown, onFieldEdit = label, onFieldAction = click,
            onFieldReset = clear, onExpandedChange = focus,
        )
        is PasskeyEditFieldState -> PasskeyEditField(state, onEdit = click)
        is PasswordEditFieldState -> PasswordEditField(
            state, onInputCallback = value, onDragCallback = drag, onDeleteCallback = delete,
            onLabelEditCallback = label, onTooltipClickCallback = tooltip, onRequireCallback = generate,
            onFocusCallback = focusRequest, onMaskToggleCallback = maskToggle,
        )
        is PaymentCardEditFieldState -> PaymentCardEditField(
            state, onTextChanged = value, onFieldAction = action, onFirstFocusAction = focusRequest,
            onStartAction = delete, onEndAction = drag, onFocusChanged = focus,
        )
        is PaymentCardRefEditFieldState -> PaymentCardRefEditField(
            state, onTextChanged = dropdown, onFirstAction = click, onSecondAction = clear,
            onThirdAction = delete, onToggleChanged = dragToggle,
        )
        is PhoneEditFieldState -> PhoneEditField(
            state, onInputTextChanged = value, onEditFieldClicked = label, onDropdownTextChanged = dropdown,
            onNumberClear = clear, onRegionClicked = drag, onNumberClicked = delete, onFocusChanged = focus,
        )
        is PinEditFieldState -> PinEditField(
            state, onValueChanged = value, onEditLabelClick = label, onMaskIconClick = mask,
            onGeneratePasswordClick = generate, onDragHandleClick = drag, onDeleteClick = delete,
            onFocusChanged = focus,
        )
        is SecretEditFieldState -> SecretEditField(
            state, onValueChanged = value, onFieldClick = click, onFieldDrag = drag, onFieldDelete = delete,
            onFieldRequire = label, onMaskChanged = maskToggle,
        )
        is SecureNoteEditFieldState -> SecureNoteEditField(
            state, onEditTextChanged = value, onEditClick = label, onClearClick = clear,
            onGenerateClick = generate, onMaskClick = mask, onMaskChanged = focus,
        )
        is SecurityQaEditFieldState -> SecurityQaEditField(
            state, onTextChanged = value, onFieldMove = drag, onClick = click, onFocused = focusRequest,
            onDelete = delete, onDrag = drag, onFocusChanged = focus,
        )
        is TextEditFieldState -> TextEditField(
            state, onValueChange = value, onFocusChange = focusRequest, onActionClick = action,
            onDelete = delete, onDrag = drag, onToggle = focus,
        )
        is TotpEditFieldState -> TotpEditField(
            state, onFilledStateUpdate = mask, onEditStateUpdate = action, onFieldUpdate = action,
            onDelete = delete, onFocus = focusRequest,
        )
        is UrlEditFieldState -> UrlEditField(
            state, onUrlChanged = value, onFocusLost = focusRequest, onClearClicked = clear,
            onUrlInfoClicked = tooltip, onSuggestionsDismissed = {}, onUrlActionClicked = action,
            onFocusChanged = focus,
        )
    }
}
