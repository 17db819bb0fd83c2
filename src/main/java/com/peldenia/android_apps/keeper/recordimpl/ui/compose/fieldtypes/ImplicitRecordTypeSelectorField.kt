/*
 * Renders the record-type picker of an edit form: a dropdown for the chosen type, then an optional
 * legacy-record checkbox, then an optional QR-code instructions alert. Data moves one way. The
 * caller passes in an ImplicitRecordTypeSelectorEditFieldState and gets callbacks that carry that
 * same state plus the new value, so the caller owns every update. The dropdown's menu is built by
 * toDropdownMenuState from the state's item list.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.common.compose.LegacyRecordCheckbox
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIconState
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCardAlert
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.compose.verticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState

@Composable
fun ImplicitRecordTypeSelectorEditField(
    state: ImplicitRecordTypeSelectorEditFieldState,
    notifyValueChanged: (ImplicitRecordTypeSelectorEditFieldState, String) -> Unit,
    notifyDropdownTapped: (ImplicitRecordTypeSelectorEditFieldState) -> Unit,
    notifyCheckedChanged: (ImplicitRecordTypeSelectorEditFieldState, Boolean) -> Unit,
    notifyUserProceededWithNonQrCode: (Boolean) -> Unit
) {
    // The shown value and start icon come from selectedMenuItemState, with the icon tinted by the
    // theme's primary color. Focus changes are passed to notifyCheckedChanged as a focus boolean.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = BaseRecordEditDropdownFieldState(
                value = state.selectedMenuItemState.recordType,
                dropdownMenuState = state.dropdownItemStates.toDropdownMenuState(),
                startIconState = KeeperUniversalIconState.DrawableIconState(
                    icon = state.selectedMenuItemState.recordTypeIcon,
                    iconTint = R.attr.colorPrimary
                )
            ),
            tooltipState = state.tooltipState
        ),
        onItemSelected = { notifyValueChanged(state, it) },
        onFirstAction = { notifyDropdownTapped(state) },
        onFocusChanged = { focus -> notifyCheckedChanged(state, focus) }
    )

    // The checkbox and the small spacer above it appear only when legacyRecordCheckboxState is
    // non-null. With null, nothing is drawn below the dropdown here.
    state.legacyRecordCheckboxState?.let { legacyRecordCheckboxState ->
        verticalSpacerSmall()

        // The negative x offset of one standard padding shifts the checkbox left. Its check
        // changes go straight to notifyUserProceededWithNonQrCode, without the field state.
        LegacyRecordCheckbox(
            modifier = Modifier.offset(
                x = -MaterialTheme.padding.standard
            ),
            state = legacyRecordCheckboxState,
            onCheckedChange = notifyUserProceededWithNonQrCode
        )
    }

    // Both flags must be true for the alert to show. For example, a Wi-Fi record with no QR data
    // but a non-empty V3 password shows no alert.
    if (state.isWifiRecordButNoQrData && state.isV3PasswordEmpty) {
        verticalSpacerLarge()

        KeeperOutlinedCardAlert(
            title = stringResource(R.string.qr_code_instructions),
            data = KeeperColors.cardColors(MaterialTheme.colorScheme).primaryOutlinedAlert,
            icon = R.drawable.ic_qr_code
        )
    }
}

/**
 * Each menu item shows its recordType but carries its id, so a selection reports the
 * id, not the label. Items keep list order, and an empty list gives an empty menu.
 */
private fun List<RecordTypeDropdownItemState>.toDropdownMenuState(): KeeperDropdownMenuState {
    // Every item's icon gets the same primary tint as the selected value's icon in the field.
    return KeeperDropdownMenuState(
        map { recordTypeDropdownItemState ->
            KeeperDropdownMenuItemState.StandardItemState(
                text = recordTypeDropdownItemState.recordType,
                startIconState = KeeperUniversalIconState.DrawableIconState(
                    icon = recordTypeDropdownItemState.recordTypeIcon,
                    iconTint = R.attr.colorPrimary
                ),
                id = recordTypeDropdownItemState.id
            )
        }
    )
}
