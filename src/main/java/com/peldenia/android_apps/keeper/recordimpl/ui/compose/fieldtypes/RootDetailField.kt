/*
 * Maps a sealed detail-field state onto its own field composable, and wires that composable's
 * callbacks back to five handlers through six adapter lambdas. Each adapter takes Any?, so a field
 * composable may report any value. The adapter keeps the value only if a safe cast to its expected
 * type succeeds, and otherwise drops it with no error. State goes down into the chosen composable
 * and events come back up through the adapters, so the adapter bound to a slot, not the slot's
 * name, decides which handler can fire. CheckboxDetailField gets no adapter, so it raises no event
 * here.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams

/**
 * Renders one detail field by picking the composable for the concrete state type. Each field
 * composable reports either click params or a field state; an event reaches a handler only when it
 * has the matching kind (a state that cannot be masked never reaches onMaskIconClick), so every
 * field type shares the same adapters.
 */
@Composable
fun RootDetailField(
    state: RootDetailFieldState,
    onClick: (RecordDetailFieldClickParams) -> Unit,
    onMaskIconClick: (MaskableDetailFieldState) -> Unit,
    onTrailingIconClick: (ClickableEndIconDetailFieldState) -> Unit,
    onTooltipDismissed: (TooltipDetailFieldState) -> Unit,
    onToggleExpanded: (ExpandableDetailFieldState) -> Unit,
) {
    // Forwards only values that already are click params, so a state or null reported here
    // triggers nothing. Fields that report their state on tap are wired to stateClick instead,
    // which builds the params from that state.
    val click: (Any?) -> Unit = { p -> (p as? RecordDetailFieldClickParams)?.let(onClick) }
    // A field that reports a tap with its state alone counts as a plain (not long) click.
    val stateClick: (Any?) -> Unit = { s -> (s as? ClickableDetailFieldState)?.let { onClick(it.toClickParams(false)) } }
    // Bound to many differently named slots (onClick, onDetailClick, notifyCopy, onToggle,
    // onPasswordCallback and others). onMaskIconClick fires whenever the value emitted through any
    // of them is a MaskableDetailFieldState, whatever the slot is called.
    val mask: (Any?) -> Unit = { s -> (s as? MaskableDetailFieldState)?.let(onMaskIconClick) }
    // Only CustomDetailField and UrlDetailField receive this adapter, so onTrailingIconClick can
    // fire for no other field type.
    val end: (Any?) -> Unit = { s -> (s as? ClickableEndIconDetailFieldState)?.let(onTrailingIconClick) }
    // Only UrlDetailField receives this adapter, and it is the one field wired to four adapters.
    val tooltip: (Any?) -> Unit = { s -> (s as? TooltipDetailFieldState)?.let(onTooltipDismissed) }
    // Only PasskeyDetailField receives this adapter, and it gets no other. A passkey field can
    // therefore toggle expansion, but it can never report a click or mask event through this
    // dispatcher.
    val expand: (Any?) -> Unit = { s -> (s as? ExpandableDetailFieldState)?.let(onToggleExpanded) }

    // The interface is sealed, so the when covers every implementation without an else branch.
    when (state) {
        is AccountNumberDetailFieldState -> AccountNumberDetailField(state, onFieldClick = click, onClick = mask)
        is AddressDetailFieldState -> AddressDetailField(state, onFlagChanged = click, onDetailClick = mask)
        is AddressRefDetailFieldState -> AddressRefDetailField(state, onMaskToggle = click, onDetailClick = mask)
        is BankAccountDetailFieldState -> BankAccountDetailField(state, onFieldVisibilityChanged = click, onFieldClick = stateClick)
        is CheckboxDetailFieldState -> CheckboxDetailField(state)
        is CompanyDetailFieldState -> CompanyDetailField(state, onClick = stateClick, onMaskIconClick = mask)
        is CustomDetailFieldState -> CustomDetailField(state, onMaskToggled = click, onLaunchClick = end, onDetailClick = mask)
        is DateDetailFieldState -> DateDetailField(state, onMaskChanged = click, onClick = mask)
        is EmailDetailFieldState -> EmailDetailField(state, onMaskChange = click, onDetailClicked = mask)
        is EncryptionDetailFieldState -> EncryptionDetailField(state, onFieldChanged = click)
        is FileRefDetailFieldState -> FileRefDetailField(state, onClick = click)
        is HiddenCustomDetailFieldState -> HiddenCustomDetailField(state, onClick = stateClick, onMaskIconClick = mask)
        is HostDetailFieldState -> HostDetailField(state, onToggle = mask, onClick = stateClick)
        is ImplicitNotesDetailFieldState -> ImplicitNotesDetailField(state, onToggle = mask, onClick = stateClick)
        is KeyPairDetailFieldState -> KeyPairDetailField(state, onMaskToggle = click, onClick = mask)
        is LicenseNumberDetailFieldState -> LicenseNumberDetailField(state, onDetailMaskToggled = click, onDetailClicked = mask)
        is LoginDetailFieldState -> LoginDetailField(state, onDetailChanged = click, onDetailClicked = mask)
        is MultilineDetailFieldState -> MultilineDetailField(state, onMaskToggled = mask, onDetailClick = stateClick)
        is NameDetailFieldState -> NameDetailField(state, notifyFieldClicked = click, notifyCopy = mask)
        is NetworkVisibilityDetailFieldState -> NetworkVisibilityDetailField(state, onDetailToggle = click)
        is PasskeyDetailFieldState -> PasskeyDetailField(state, onCollapse = expand)
        is PasswordDetailFieldState -> PasswordDetailField(state, onClickableCallback = click, onPasswordCallback = mask)
        is PaymentCardDetailFieldState -> PaymentCardDetailField(state, onFieldFocusChanged = click, onFieldAction = mask)
        is PaymentCardRefDetailFieldState -> PaymentCardRefDetailField(state, onChanged = click, onClicked = stateClick)
        is PhoneDetailFieldState -> PhoneDetailField(state, onDetailVisibilityChanged = click, onDetailClicked = mask)
        is PinDetailFieldState -> PinDetailField(state, onClick = click, onMaskIconClick = mask)
        is ScriptDetailFieldState -> ScriptDetailField(state, onFileClick = click)
        is SecretDetailFieldState -> SecretDetailField(state, onMaskChanged = click, onFieldClick = mask)
        is SecureNoteDetailFieldState -> SecureNoteDetailField(state, onMaskToggled = click, onDetailFieldClick = mask)
        is SecurityQaDetailFieldState -> SecurityQaDetailField(state, onFlagChanged = click, onClick = stateClick)
        is TextDetailFieldState -> TextDetailField(state, onTextClick = click, onClick = mask)
        is TotpDetailFieldState -> TotpDetailField(state, onMaskToggle = click, onDetailClick = mask)
        is UrlDetailFieldState -> UrlDetailField(
            state, onMaskToggled = click, onCopyClicked = mask, onOpenLinkClicked = end, onInfoClicked = tooltip,
        )
    }
}
