/*
 * Renders the detail screen for a deleted record as a padded lazy column, with an optional
 * progress indicator and password zoom sheet drawn beside it. The column builds its items in a
 * fixed order: the header, an optional disclaimer, an optional protocol field, one row per field
 * state and then the footer. Field interactions are not handled here. Each callback passes the
 * affected field state back to the caller, and the header's menu and action handlers are empty.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.onZoomThreshold
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer.DeletedRecordFooter
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.DefaultRecordDetailHeader
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.DefaultRecordDetailHeaderState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState

@Composable
internal fun DeletedRecordDetailScreen(
    state: DeletedRecordDetailScreenState,
    onFieldValueChange: (RootDetailFieldState) -> Unit,
    onFieldClick: (RootDetailFieldState) -> Unit,
    onFieldCopy: (RootDetailFieldState) -> Unit,
    onFieldToggle: (RootDetailFieldState) -> Unit,
    onFieldAction: (RootDetailFieldState) -> Unit,
    onZoomThreshold: () -> Unit,
    onZoomDismissed: (ZoomPasswordDialogState) -> Unit,
    onCopyPasswordClicked: (String, ZoomPasswordDialogState) -> Unit
) {
    // Progress is drawn in addition to the list, not instead of it, so the content stays composed
    // while showProgress is true.
    if (state.showProgress) {
        Progress()
    }
    // The sheet exists only while the dialog state holds a zoom state. Dismissal and copy pass
    // that state on, so the caller can clear it.
    state.dialogState.zoomPasswordState?.let { zoomState ->
        PasswordZoomBottomSheet(
            viewState = zoomState,
            onDismiss = onZoomDismissed,
            copyPassword = onCopyPasswordClicked
        )
    }

    // The first and last items use this spacer to get a top and bottom gap equal to the item
    // spacing, because spacedBy only adds space between items.
    val spacerContent = @Composable {
        Spacer(modifier = Modifier.height(with(KeeperPadding) { MaterialTheme.keeperPadding }.itemSpacing))
    }

    // The bottom content padding equals the system bar inset, so the last item can scroll clear of
    // the navigation bar. onZoomThreshold passes the zoom gesture to the caller.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = with(KeeperPadding) { MaterialTheme.keeperPadding }.screenHorizontal)
            .onZoomThreshold(onThreshold = onZoomThreshold),
        verticalArrangement = Arrangement.spacedBy(with(KeeperPadding) { MaterialTheme.keeperPadding }.itemSpacing),
        contentPadding = PaddingValues(
            bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
        ),
        state = rememberLazyListState()
    ) {
        populateLazyList(
            state, spacerContent, onFieldValueChange,
            onFieldClick, onFieldCopy, onFieldToggle,
            onFieldAction
        )
    }
}

/**
 * Item order here decides the on-screen order. The disclaimer and protocol rows are added only
 * when their flag or state is present.
 */
private fun LazyListScope.populateLazyList(
    state: DeletedRecordDetailScreenState,
    spacerContent: @Composable () -> Unit,
    onFieldValueChange: (RootDetailFieldState) -> Unit,
    onFieldClick: (RootDetailFieldState) -> Unit,
    onFieldCopy: (RootDetailFieldState) -> Unit,
    onFieldToggle: (RootDetailFieldState) -> Unit,
    onFieldAction: (RootDetailFieldState) -> Unit
) {
    item {
        renderHeader(spacerContent, state)
    }
    if (state.showPamDisclaimer) { item { PamDisclaimerAlert() } }
    if (state.protocolState != null) {
        item {
            renderProtocolField(state.protocolState)
        }
    }
    val fieldStates = state.fieldStates
    // Keying rows by field id keeps each row's state attached to its field when the list changes.
    // LazyColumn requires these keys to be unique. A null contentType puts all field rows into one
    // reuse pool.
    items(
        count = fieldStates.size,
        key = { index -> fieldStates[index].fieldKey() },
        itemContent = { index ->
            val fieldState = fieldStates[index]
            // A long click copies; the other callbacks hand on the field that reported them.
            RootDetailField(
                state = fieldState,
                onClick = { params ->
                    (params.fieldState as? RootDetailFieldState)?.let { if (params.longClick) onFieldCopy(it) else onFieldClick(it) }
                },
                onMaskIconClick = { (it as? RootDetailFieldState)?.let(onFieldToggle) },
                onTrailingIconClick = { (it as? RootDetailFieldState)?.let(onFieldAction) },
                onTooltipDismissed = { (it as? RootDetailFieldState)?.let(onFieldValueChange) },
                onToggleExpanded = { (it as? RootDetailFieldState)?.let(onFieldToggle) },
            )
        },
        contentType = { null }
    )
    item {
        renderFooter(state, spacerContent)
    }
}

/**
 * The spacer is placed inside the header item, so it gives the top gap and scrolls away with the
 * header.
 */
@Composable
private fun renderHeader(spacerContent: @Composable () -> Unit, state: DeletedRecordDetailScreenState) {
    spacerContent()
    // The deleted-record state carries no actions, so the header shows none.
    val headerState = DefaultRecordDetailHeaderState(
        title = state.headerState.title,
        recordType = state.headerState.recordType,
        recordStatusState = state.headerState.recordStatusState,
        recordIconState = state.headerState.recordIconState,
        recordDetailActionsState = null
    )
    // The menu and action handlers are empty, so any selection does nothing on this screen.
    DefaultRecordDetailHeader(
        state = headerState,
        onMenuItemSelected = {},
        onActionSelected = {}
    )
}

@Composable
private fun renderProtocolField(protocolState: RecordDetailProtocolFieldState) {
    RecordDetailProtocolField(protocolState)
}

/**
 * The id is turned into a string to serve as the LazyColumn item key. Two fields with equal ids
 * would give duplicate keys.
 */
private fun RootDetailFieldState.fieldKey() = id.toString()

/**
 * The trailing spacer gives the gap below the footer, on top of the system-bar bottom padding.
 */
@Composable
private fun renderFooter(state: DeletedRecordDetailScreenState, spacerContent: @Composable () -> Unit) {
    DeletedRecordFooter(state.footerState)
    spacerContent()
}
