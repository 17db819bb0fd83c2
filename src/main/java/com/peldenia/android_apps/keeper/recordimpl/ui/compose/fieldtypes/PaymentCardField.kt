/*
 * Draws a payment card as three inputs (card number, expiration date and CVV), both as an edit
 * form and as a read-only view. In the edit form, each input turns its text, focus and icon events
 * into calls on the caller's lambdas. Each call passes that input's sub-state rather than the
 * whole card, so one handler can tell the three inputs apart. The read-only view turns taps into
 * click params of a sub-state, and turns mask or icon taps into field actions. Neither composable
 * keeps state of its own; every shown value comes in through the state objects.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailCardNumberField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailCardNumberFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Only the card number input reports clicks to onFirstFocusAction and camera icon taps to
 * onFieldAction. The CVV also reports end icon taps. The expiration date reports only text and
 * focus changes.
 */
@Composable
fun PaymentCardEditField(
    state: PaymentCardEditFieldState,
    onTextChanged: (fieldState: RecordEditFieldState, text: String) -> Unit,
    onFieldAction: (fieldState: RecordEditFieldState) -> Unit,
    onFirstFocusAction: (fieldState: RecordEditFieldState) -> Unit,
    onStartAction: (fieldState: PaymentCardEditFieldState) -> Unit,
    onEndAction: (fieldState: PaymentCardEditFieldState) -> Unit,
    onFocusChanged: (fieldState: RecordEditFieldState, isFocused: Boolean) -> Unit
) {

    // Monospaced text shared by the three inputs. The expiration date copies it and replaces only
    // the visual transformation, so it stays mono too.
    val paymentCardRecordEditTextProperties =
        RecordEditTextProperties.Visible(mono = true)

    // One set of options for every input: a number keyboard without autocorrect whose action key
    // is Done on each field, not a step to the next one.
    val keyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    )

    // The drag handle appears only when state.draggable is true, and the delete icon only when
    // state.deletable is true.
    RecordEditMultiFieldScaffold(
        state = RecordEditMultiFieldScaffoldState(
            hasOutlinedTextFieldWithLabelAsFirstField = true,
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(
                canDelete = state.deletable
            )
        ),
        onDeleteField = { onStartAction(state) },
        onDragHandleClick = { onEndAction(state) }
    ) {
        // Card Number
        with(state.cardNumberFieldState) {
            // The camera icon at the end of the card number sends the card number sub-state to
            // onFieldAction. What happens next is left to the caller.
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = cardNumber,
                        label = label,
                        visibleTextProperties = paymentCardRecordEditTextProperties,
                        maskState = maskState,
                        endIcon = R.drawable.ic_baseline_photo_camera,
                        keyboardOptions = keyboardOptions,
                        error = error
                    )
                ),
                onTextChange = { onTextChanged(state.cardNumberFieldState, it) },
                onEndIconClick = { onFieldAction(state.cardNumberFieldState) },
                onClick = { onFirstFocusAction(state.cardNumberFieldState) },
                onFocusChanged = { onFocusChanged(state.cardNumberFieldState, it) }
            )
        }

        // Expiration Date
        with(state.expirationDateFieldState) {
            // Input is capped at 4 characters and shown with a grouping transformation of chunk
            // size 2 and '/' as divider, so a full value forms two chunks with one divider between
            // them. It has no mask state, unlike the other two inputs.
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = expirationDate,
                        label = label,
                        maxChars = 4,
                        visibleTextProperties = paymentCardRecordEditTextProperties.copy(
                            visualTransformation = KeeperVisualTransformationType.GroupedCharacters(
                                divider = '/',
                                groupChunkSize = 2
                            )
                        ),
                        keyboardOptions = keyboardOptions,
                        error = error
                    )
                ),
                onTextChange = { onTextChanged(state.expirationDateFieldState, it) },
                onFocusChanged = { onFocusChanged(state.expirationDateFieldState, it) }
            )
        }

        // CVV
        with(state.cvvFieldState) {
            // The CVV is masked like the card number and reports end icon taps to onFieldAction.
            // Unlike the card number, it names no camera icon and has no click handler for
            // onFirstFocusAction.
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = cvv,
                        label = label,
                        visibleTextProperties = paymentCardRecordEditTextProperties,
                        maskState = maskState,
                        keyboardOptions = keyboardOptions,
                        error = error
                    )
                ),
                onTextChange = { onTextChanged(state.cvvFieldState, it) },
                onEndIconClick = { onFieldAction(state.cvvFieldState) },
                onFocusChanged = { onFocusChanged(state.cvvFieldState, it) }
            )
        }
    }
}

/**
 * Read-only view of the same three sub-states. Taps reach onFieldFocusChanged as toClickParams of
 * the sub-state.
 */
@Composable
fun PaymentCardDetailField(
    state: PaymentCardDetailFieldState,
    onFieldFocusChanged: (RecordDetailFieldClickParams) -> Unit,
    onFieldAction: (ClickableDetailFieldState) -> Unit
) {
    // Monospaced like the edit form. Only the expiration date and CVV rows use it, since the card
    // number row takes no text properties here.
    val paymentCardDetailTextProperties =
        RecordDetailTextProperties.Visible(mono = true)

    RecordDetailMultiFieldScaffold {
        // Inside each with block, this@with is the sub-state, so every callback carries only that
        // sub-state and never the whole card.
        with(state.cardNumberFieldState) {
            // Mask toggles on the card number go to onFieldAction with the card number sub-state
            // itself, not with click params.
            RecordDetailCardNumberField(
                state = RecordDetailCardNumberFieldState(
                    title = title,
                    cardNumber = cardNumber,
                    maskState = maskState
                ),
                onCardClick = { onFieldFocusChanged(this@with.toClickParams(it)) },
                onMaskToggle = { onFieldAction(this@with) }
            )
        }
        // The expiration date row gets no mask state and no end icon handler, so only its taps are
        // forwarded and it never reaches onFieldAction.
        with(state.expirationDateFieldState) {
            RecordDetailTextField(
                state = RecordDetailTextFieldState(
                    title = title,
                    text = expirationDate,
                    visibleTextProperties = paymentCardDetailTextProperties
                ),
                onTextChanged = { onFieldFocusChanged(this@with.toClickParams(it)) }
            )
        }
        // The CVV row passes its mask state and sends end icon taps to onFieldAction with the CVV
        // sub-state.
        with(state.cvvFieldState) {
            RecordDetailTextField(
                state = RecordDetailTextFieldState(
                    title = title,
                    text = cvv,
                    visibleTextProperties = paymentCardDetailTextProperties,
                    maskState = maskState
                ),
                onTextChanged = { onFieldFocusChanged(this@with.toClickParams(it)) },
                onEndIconClick = { onFieldAction(this@with) }
            )
        }
    }
}
