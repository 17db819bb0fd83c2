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
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldState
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

@Composable
internal fun PaymentCardRefDetailField(
    state: PaymentCardRefDetailFieldState,
    onChanged: (PaymentCardRefDetailFieldState.ClickParams) -> Unit,
    onClicked: (RecordDetailFieldState) -> Unit,
) {
    // Shared by the top field and both row fields so they mask the same way. The bottom field is
    // built without it.
    val visibleTextProperties = RecordDetailTextProperties.Visible(
        maskable = true,
    )

    RecordDetailMultiFieldScaffold {
        // The card number is shown through its own field type, with the field reference, record
        // UID and card type taken from cardNumberField.
        RecordDetailCardNumberField(
            state = RecordDetailCardNumberFieldState(
                cardNumber = state.cardNumberState,
                cardNumberField = state.cardNumberField.fieldRef,
                recordUid = state.cardNumberField.recordUid,
                cardNumberType = state.cardNumberField.paymentCardFieldType,
            ),
            onChanged = { onChanged(state.cardNumberField.toClickParams(it)) },
            onClicked = { onClicked(state.cardNumberField) },
        )

        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.topField.title,
                text = state.topField.text,
                visibleTextProperties = visibleTextProperties,
                maskState = state.topField.maskState,
            ),
            onChanged = { onChanged(state.topField.toClickParams(it)) },
            onClicked = { onClicked(state.topField) },
        )

        // Both fields get weight 1f, so they split the row width equally with the inner padding
        // between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(recordDetailInnerFieldPadding),
        ) {
            RecordDetailTextField(
                modifier = Modifier.weight(1f),
                state = RecordDetailTextFieldState(
                    title = state.rowStartField.title,
                    text = state.rowStartField.text,
                    visibleTextProperties = visibleTextProperties,
                    maskState = state.rowStartField.maskState,
                ),
                onChanged = { onChanged(state.rowStartField.toClickParams(it)) },
                onClicked = { onClicked(state.rowStartField) },
            )

            RecordDetailTextField(
                modifier = Modifier.weight(1f),
                state = RecordDetailTextFieldState(
                    title = state.rowEndField.title,
                    text = state.rowEndField.text,
                    visibleTextProperties = visibleTextProperties,
                    maskState = state.rowEndField.maskState,
                ),
                onChanged = { onChanged(state.rowEndField.toClickParams(it)) },
                onClicked = { onClicked(state.rowEndField) },
            )
        }

        // This field is built with no mask state, no visible text properties and no onClicked
        // handler, unlike the fields above.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.bottomField.title,
                text = state.bottomField.text,
            ),
            onChanged = { onChanged(state.bottomField.toClickParams(it)) },
        )
    }
}

@Composable
internal fun PaymentCardRefEditField(
    state: PaymentCardRefEditFieldState,
    onTextChanged: (PaymentCardRefEditFieldState, String) -> Unit,
    onFirstAction: (PaymentCardRefEditFieldState) -> Unit,
    onSecondAction: (PaymentCardRefEditFieldState) -> Unit,
    onThirdAction: (PaymentCardRefEditFieldState) -> Unit,
    onToggleChanged: (PaymentCardRefEditFieldState, Boolean) -> Unit,
) {
    // The first action, wired to onDeleted below, is offered only while a card is selected.
    val fieldActions = rememberFieldActions(
        editFieldStateActions = state.actions,
        showFirstAction = state.dropdownState.selectedCardMenuItemState != null,
    )
    // With no card selected this is empty. maskCardNumber then returns it unchanged and the icon
    // fetcher gets an empty number.
    val cardNumber = state.dropdownState.selectedCardMenuItemState?.cardNumber.orEmpty()
    val value = maskCardNumber(cardNumber)
    // Falls back to the generic payment card label when nothing is selected.
    val label = state.dropdownState.selectedCardMenuItemState?.title ?: stringResource(R.string.payment_card)
    val iconState = KeeperUniversalIconState.CoilIconState(
        defaultIconResId = R.drawable.ic_card_record,
        fetcherData = PaymentCardIconFetcherData(cardNumber),
    )
    val paymentCardDropdownMenuState = buildPaymentCardDropdownMenu(
        dropdownState = state.dropdownState,
        incompatibleRecordsMessage = stringResource(R.string.showing_compatible_records),
    )
    // Applied on top of the "****" prefix already added by maskCardNumber.
    val visibleTextProperties = RecordEditTextProperties.Visible(
        maskable = true,
        visualTransformationType = KeeperVisualTransformationType.LastFourVisible,
    )

    // onDeleted, onEditComplete and onDisabledDeleteClicked map to the first, second and third
    // actions in that order.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = BaseRecordEditDropdownFieldState(
                value = value,
                label = label,
                dropdownMenuState = paymentCardDropdownMenuState,
                visibleTextProperties = visibleTextProperties,
                startIconState = iconState,
            ),
            showDragHandle = state.showDragHandle,
            fieldActions = fieldActions,
        ),
        onValueChanged = { onTextChanged(state, it) },
        onDeleted = { onFirstAction(state) },
        onEditComplete = { onSecondAction(state) },
        onDisabledDeleteClicked = { onThirdAction(state) },
        onHandleToggleChanged = { onToggleChanged(state, it) },
    )
}

internal fun buildPaymentCardDropdownMenu(
    dropdownState: PaymentCardDropdownState,
    incompatibleRecordsMessage: String,
): KeeperDropdownMenuState {
    return KeeperDropdownMenuState(
        mutableListOf<KeeperDropdownMenuItemState>().apply {
            // True when at least one item has a type other than cardMenuType. Those items are
            // filtered out of the list below, so the add-new item carries the message saying that
            // only compatible records are shown.
            val hasMatchingItems = dropdownState.cardMenuItemStates.any {
                it.menuItemType != dropdownState.cardMenuType
            }
            // The add-new item is always added first, even when no card items remain.
            add(
                element = KeeperDropdownMenuItemState.StandardItemState(
                    secondaryText = dropdownState.addNewCardMenuItemState.label,
                    secondaryTextColorAttr = R.attr.colorPrimary,
                    leadingUniversalIcon = KeeperUniversalIconState.DrawableIconState(
                        drawableResId = R.drawable.ic_baseline_add_circle_24,
                        tintResId = R.attr.colorPrimary,
                    ),
                    supportingText = if (hasMatchingItems) incompatibleRecordsMessage else null,
                    id = dropdownState.addNewCardMenuItemState.menuId,
                )
            )

            // Only items whose type equals cardMenuType are listed. Each is shown with a masked
            // number and its card icon.
            dropdownState.cardMenuItemStates.filter {
                it.menuItemType == dropdownState.cardMenuType
            }.map {
                KeeperDropdownMenuItemState.StandardItemState(
                    text = it.title,
                    secondaryText = maskCardNumber(it.cardNumber),
                    textVisualTransformation = KeeperVisualTransformationType.LastFourVisible,
                    isSelectable = true,
                    leadingUniversalIcon = KeeperUniversalIconState.CoilIconState(
                        defaultIconResId = R.drawable.ic_card_record,
                        fetcherData = PaymentCardIconFetcherData(it.cardNumber),
                    ),
                    id = it.id,
                )
            }.let { menuItemStates ->
                if (menuItemStates.isNotEmpty()) {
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
 * Returns a blank input unchanged. Otherwise it keeps only the last four characters behind a fixed
 * "****" prefix, so "4111111111111111" becomes "****1111". An input shorter than four characters
 * is kept whole, so "12" becomes "****12".
 */
internal fun maskCardNumber(cardNumber: String): String {
    return if (cardNumber.isBlank()) {
        cardNumber
    } else {
        "****" + cardNumber.takeLast(4)
    }
}
