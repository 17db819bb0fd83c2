/*
 * Draws one checkbox for opting into the legacy permission model, mirroring the passed checked and
 * enabled values, and reports toggles through onCheckedChange. Its info icon opens a dialog about
 * classic permissions, which stays open until dismissed. The box holds no checked state of its
 * own, so the caller must pass new state for it to change.
 */
package com.peldenia.android_apps.keeper.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.KeeperCheckboxGroup
import com.peldenia.android_apps.keeper.compose.KeeperCheckboxGroupState
import com.peldenia.android_apps.keeper.compose.KeeperCheckboxItemState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog

@Composable
fun LegacyRecordCheckbox(
    modifier: Modifier = Modifier,
    state: LegacyRecordCheckboxState,
    onCheckedChange: (Boolean) -> Unit
) {
    // Remembered across recompositions, but reset when the composable leaves composition.
    var moreInfoDialogShown by remember { mutableStateOf(false) }

    if (moreInfoDialogShown) {
        InformationTypeDialog(
            title = stringResource(id = R.string.classic_permissions),
            text = stringResource(id = R.string.legacy_permission_model_subtext),
            dismissButton = stringResource(id = com.peldenia.android_apps.keeper.common.R.string.OK),
            dismiss = { moreInfoDialogShown = false }
        )
    }

    // Rebuilt on each recomposition from the caller's state, so it always matches it.
    val checkboxGroupState = KeeperCheckboxGroupState(
        items = listOf(
            KeeperCheckboxItemState(
                text = stringResource(id = R.string.use_legacy_permission_model),
                checked = state.checked,
                enabled = state.enabled,
                endIcon = R.drawable.ic_info_outline_black_24dp,
                endIconContentDescription = stringResource(id = R.string.more_info)
            )
        )
    )

    KeeperCheckboxGroup(
        modifier = modifier,
        state = checkboxGroupState,
        onCheckedChange = { _, checked -> onCheckedChange(checked) },
        onMoreInfoClick = { moreInfoDialogShown = true }
    )
}
