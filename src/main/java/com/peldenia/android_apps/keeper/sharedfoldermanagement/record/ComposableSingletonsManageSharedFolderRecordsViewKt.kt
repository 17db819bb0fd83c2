/*
 * Holds the Compose content for the shared folder records view: an add-records button row and two
 * screens. Both screens are built from the same previewState().value and differ only in the
 * boolean passed and in which no-op callbacks are wired. The object keeps each lambda as a val, so
 * each one is created once and every caller shares that instance.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.Companion.dimens
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

@Composable
private fun RowScope.renderAddRecordsButton() {
    // The icon has no content description; the sf_add_records label after it carries the text.
    Icon(
        painter = painterResource(id = R.drawable.ic_add_black_24dp),
        contentDescription = null,
        modifier = Modifier.size(MaterialTheme.dimens.buttonIconSize)
    )
    // Standard Material gap between a button icon and its label.
    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
    KeeperButton(stringResource(id = R.string.sf_add_records))
}

@Composable
private fun renderPopulatedState() =
    manageSharedFolderRecordsScreen(
        previewState().value,
        true,
        onRecordSelectionToggled = ::ignoreRowToggle,
        onAddRecordsClicked = ::emptyAction
    )

@Composable
private fun renderEmptyState() =
    manageSharedFolderRecordsScreen(
        previewState().value,
        false,
        onRecordSelectionToggled = ::ignoreRowSelection,
        onAddRecordsClicked = ::noopAction
    )

/**
 * Callback stubs that take their arguments and do nothing; the screens above get them by
 * reference.
 */
internal fun noopAction() {}

internal fun emptyAction() {}

internal fun ignoreRowToggle(row: Row, isNowChecked: Boolean) {}

internal fun ignoreRowSelection(row: Row, isNowSelected: Boolean) {}

// Composable content reused by the shared folder records view.
internal object ComposableSingletonsManageSharedFolderRecordsViewKt {

    val addRecordsButtonContent: @Composable RowScope.() -> Unit = {
        renderAddRecordsButton()
    }

    val emptyStateContent: @Composable () -> Unit = {
        renderEmptyState()
    }

    val populatedStateContent: @Composable () -> Unit = {
        renderPopulatedState()
    }
}
