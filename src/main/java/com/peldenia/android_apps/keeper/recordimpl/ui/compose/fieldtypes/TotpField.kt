/*
 * Adapts the TOTP field states to the detail and edit TOTP composables. It copies the needed
 * values into the composables' own state types and turns their callbacks back into callbacks that
 * carry these field states. In the detail variant, mask toggles are forwarded as click parameters
 * built from the state. In the edit variant, value changes are routed either to the root state or
 * to a matching child.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTotpField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTotpFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditTotpField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditTotpFieldFilledState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditTotpFieldState

/**
 * Mask toggles pass the composable's argument through state.toClickParams, so the caller receives
 * parameters tied to this field, while detail clicks return the whole state.
 */
@Composable
fun TotpDetailField(
    state: TotpDetailFieldState,
    onMaskToggle: (RecordDetailFieldClickParams) -> Unit,
    onDetailClick: (TotpDetailFieldState) -> Unit,
) {
    RecordDetailTotpField(
        RecordDetailTotpFieldState(
            state.totpSecret,
            state.totpPeriod,
            state.totpAlgorithm,
            state.totpDigits,
            state.maskState,
        ),
        { onMaskToggle(state.toClickParams(it)) },
        { onDetailClick(state) },
    )
}

@Composable
fun TotpEditField(
    state: TotpEditFieldState,
    onFilledStateUpdate: (TotpEditFieldFilledState) -> Unit,
    onEditStateUpdate: (TotpEditFieldState) -> Unit,
    onFieldUpdate: (RecordEditFieldState) -> Unit,
    onDelete: (TotpEditFieldState) -> Unit,
    onFocus: (TotpEditFieldState) -> Unit,
) {
    // The filled part is optional: when filledState is null, the edit composable gets no filled
    // state and mask icon clicks do nothing.
    RecordEditTotpField(
        RecordEditTotpFieldState(
            state.id.fieldId,
            state.filledState?.let { RecordEditTotpFieldFilledState(it.id.fieldId, it.totpSecret, it.totpPeriod, it.totpAlgorithm, it.totpDigits, it.maskState, it.deletable) },
            state.tooltipState,
            state.draggable,
            state.deletable,
            state.error,
        ),
        onMaskIconClick = { state.filledState?.let { onFilledStateUpdate(it) } },
        onDeleteClick = { onDelete(state) },
        onValueChange = { fieldId ->
            // The id may belong to the root field or to one of its nested fields
            if (fieldId == state.id.fieldId) {
                onFieldUpdate(state)
            } else {
                // A fieldId that matches no child is silently dropped, and because of firstOrNull
                // only the first child is updated when ids repeat.
                state.children.firstOrNull { it.id.fieldId == fieldId }?.let { onFieldUpdate(it) }
            }
        },
        onTrailingClick = { onEditStateUpdate(state) },
        onSecondaryClick = { onFocus(state) },
    )
}
