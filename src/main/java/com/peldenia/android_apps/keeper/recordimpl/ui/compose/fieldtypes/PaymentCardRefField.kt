/*
 * Renders a payment card reference as either a read-only detail view or an editable dropdown
 * picker. The detail view splits the card into number, cardholder name, an expiration date and CVV
 * row, and PIN sub-fields. Text interactions go to onChanged as click params, and end-icon taps go
 * to onClicked with the tapped sub-field's state. The edit view takes its value, label and icon
 * from the selected card menu item, and its menu comes from buildPaymentCardDropdownMenu.
 * maskCardNumber is shared by the edit value and the menu rows, so both show at most the last four
 * characters of a non-blank number.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.common.payment.PaymentCardIconFetcherData
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIconState
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.recordDetailInnerFieldPadding
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailCardNumberField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailCardNumberFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.resources.R

/**
 * Each sub-field converts its own sub-state with toClickParams before calling onChanged, and
 * passes that same sub-state to onClicked for mask toggles. This lets the caller tell which part
 * of the card was touched.
 */
@Composable
internal fun PaymentCardRefDetailField(
    state: PaymentCardRefDetailFieldState,
    onChanged: (RecordDetailFieldClickParams) -> Unit,
    onClicked: (RecordDetailFieldState) -> Unit,
) {
    // Shared by the expiration date and CVV fields so they look the same.
    val visibleTextProperties = RecordDetailTextProperties.Visible(
        mono = true,
    )

    RecordDetailMultiFieldScaffold {
        // The card number is shown through its own field type. The group title goes on it, the
        // first field.
        RecordDetailCardNumberField(
            state = RecordDetailCardNumberFieldState(
                outerTitle = state.outerTitle,
                title = state.cardNumberFieldState.title,
                cardNumber = state.cardNumberFieldState.cardNumber,
                maskState = state.cardNumberFieldState.maskState,
            ),
            onCardClick = { onChanged(state.cardNumberFieldState.toClickParams(it)) },
            onMaskToggle = { onClicked(state.cardNumberFieldState) },
        )

        // The cardholder name gets no mask state and no end-icon callback here, so it has no
        // reveal toggle, unlike the other sub-fields.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.cardholderNameFieldState.title,
                text = state.cardholderNameFieldState.cardholderName,
            ),
            onTextChanged = { onChanged(state.cardholderNameFieldState.toClickParams(it)) },
        )

        // Both children use weight(1f), so the expiration date and CVV share the row width
        // equally, separated by recordDetailInnerFieldPadding.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(recordDetailInnerFieldPadding),
        ) {
            RecordDetailTextField(
                modifier = Modifier.weight(1f),
                state = RecordDetailTextFieldState(
                    title = state.expirationDateFieldState.title,
                    text = state.expirationDateFieldState.expirationDate,
                    visibleTextProperties = visibleTextProperties,
                    maskState = state.expirationDateFieldState.maskState,
                ),
                onTextChanged = { onChanged(state.expirationDateFieldState.toClickParams(it)) },
                onEndIconClick = { onClicked(state.expirationDateFieldState) },
            )

            RecordDetailTextField(
                modifier = Modifier.weight(1f),
                state = RecordDetailTextFieldState(
                    title = state.cvvFieldState.title,
                    text = state.cvvFieldState.cvv,
                    visibleTextProperties = visibleTextProperties,
                    maskState = state.cvvFieldState.maskState,
                ),
                onTextChanged = { onChanged(state.cvvFieldState.toClickParams(it)) },
                onEndIconClick = { onClicked(state.cvvFieldState) },
            )
        }

        // The PIN is maskable like the CVV but does not receive the shared mono
        // visibleTextProperties.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.pinFieldState.title,
                text = state.pinFieldState.pin,
                maskState = state.pinFieldState.maskState,
            ),
            onTextChanged = { onChanged(state.pinFieldState.toClickParams(it)) },
            onEndIconClick = { onClicked(state.pinFieldState) },
        )
    }
}

/**
 * Every callback receives the whole PaymentCardRefEditFieldState rather than a sub-field.
 * onItemSelected forwards the chosen item's string to onTextChanged, and focus changes are
 * forwarded to onToggleChanged.
 */
@Composable
internal fun PaymentCardRefEditField(
    state: PaymentCardRefEditFieldState,
    onTextChanged: (PaymentCardRefEditFieldState, String) -> Unit,
    onFirstAction: (PaymentCardRefEditFieldState) -> Unit,
    onSecondAction: (PaymentCardRefEditFieldState) -> Unit,
    onThirdAction: (PaymentCardRefEditFieldState) -> Unit,
    onToggleChanged: (PaymentCardRefEditFieldState, Boolean) -> Unit,
) {
    // Clearing is offered only while a card is selected.
    val fieldActions = rememberFieldActions(
        canDelete = state.deletable,
        canClear = state.dropdownState.selectedCardMenuItemState != null,
    )
    // With no selected card this is "", which maskCardNumber returns unchanged, so the field shows
    // an empty value instead of "****".
    val cardNumber = state.dropdownState.selectedCardMenuItemState?.cardNumber.orEmpty()
    val value = maskCardNumber(cardNumber)
    // Falls back to the generic payment card string when nothing is selected.
    val label = state.dropdownState.selectedCardMenuItemState?.title ?: stringResource(R.string.payment_card)
    // The icon is loaded from the card number, with ic_card_record given as the default resource.
    val iconState = KeeperUniversalIconState.CoilIconState(
        defaultIconResId = R.drawable.ic_card_record,
        fetcherData = PaymentCardIconFetcherData(cardNumber),
    )
    val paymentCardDropdownMenuState = buildPaymentCardDropdownMenu(
        dropdownState = state.dropdownState,
        incompatibleRecordsMessage = stringResource(R.string.showing_compatible_records),
    )
    // LastFourVisible is applied on top of text that is already masked, such as "****1234".
    val visibleTextProperties = RecordEditTextProperties.Visible(
        visualTransformation = KeeperVisualTransformationType.LastFourVisible,
    )

    // The first, second and third actions map to the matching callbacks in that order.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = BaseRecordEditDropdownFieldState(
                value = value,
                label = label,
                dropdownMenuState = paymentCardDropdownMenuState,
                visibleTextProperties = visibleTextProperties,
                startIconState = iconState,
            ),
            showDragHandle = state.draggable,
            fieldActions = fieldActions,
        ),
        onItemSelected = { onTextChanged(state, it) },
        onFirstAction = { onFirstAction(state) },
        onSecondAction = { onSecondAction(state) },
        onThirdAction = { onThirdAction(state) },
        onFocusChanged = { onToggleChanged(state, it) },
    )
}

/**
 * Builds the menu in a fixed order: the add-new item first, then a divider and the matching cards,
 * but only if any match. For example, three cards where two have cardMenuType produce the add item
 * with the alert, a divider, and two masked rows. An empty list produces the add item alone,
 * without an alert.
 */
internal fun buildPaymentCardDropdownMenu(
    dropdownState: PaymentCardDropdownState,
    incompatibleRecordsMessage: String,
): KeeperDropdownMenuState {
    return KeeperDropdownMenuState(
        mutableListOf<KeeperDropdownMenuItemState>().apply {
            // This flag is true when at least one item's type differs from cardMenuType, which
            // means the filter below drops something. Only then does the add-new item carry
            // incompatibleRecordsMessage.
            val hasMatchingItems = dropdownState.cardMenuItemStates.any {
                it.menuItemType != dropdownState.cardMenuType
            }
            // The add-new entry is always added, even when there are no cards, so the menu is
            // never empty. Its text and icon use colorPrimary.
            add(
                element = KeeperDropdownMenuItemState.StandardItemState(
                    text = dropdownState.addNewCardMenuItemState.title,
                    textTint = R.attr.colorPrimary,
                    startIconState = KeeperUniversalIconState.DrawableIconState(
                        icon = R.drawable.ic_baseline_add_circle_24,
                        iconTint = R.attr.colorPrimary,
                    ),
                    alertMessage = if (hasMatchingItems) incompatibleRecordsMessage else null,
                    id = dropdownState.addNewCardMenuItemState.id,
                )
            )

            // Keeps only items whose type equals cardMenuType, in their original order. Their text
            // is masked and they keep their own id for selection.
            dropdownState.cardMenuItemStates.filter {
                it.menuItemType == dropdownState.cardMenuType
            }.map {
                KeeperDropdownMenuItemState.StandardItemState(
                    title = it.title,
                    text = maskCardNumber(it.cardNumber),
                    textVisualTransformation = KeeperVisualTransformationType.LastFourVisible,
                    startIconState = KeeperUniversalIconState.CoilIconState(
                        defaultIconResId = R.drawable.ic_card_record,
                        fetcherData = PaymentCardIconFetcherData(it.cardNumber),
                    ),
                    id = it.id,
                )
            }.let { menuItemStates ->
                if (menuItemStates.isNotEmpty()) {
                    // The divider is added only when cards follow it, so the add item never sits
                    // above a trailing divider.
                    add(
                        element = KeeperDropdownMenuItemState.DividerItemState
                    )
                }

                addAll(menuItemStates)
            }
        }
    )
}

/**
 * Blank input, such as "" or "  ", is returned as is. Anything else becomes "****" plus its last
 * four characters: "4111111111111111" gives "****1111", and "123" gives "****123" because takeLast
 * returns the whole string when it is shorter than four.
 */
internal fun maskCardNumber(cardNumber: String): String {
    return if (cardNumber.isBlank()) {
        cardNumber
    } else {
        "****" + cardNumber.takeLast(4)
    }
}
