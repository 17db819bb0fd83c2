/*
 * Renders one stored version of a record as a vertical screen: a header, a scrollable list of
 * fields, a footer with the restore action, and a strip under it sized to the navigation bar. The
 * screen composable reads everything from one state object and passes the field callbacks down to
 * a list builder. The builder turns that state into lazy items in a fixed order: disclaimer,
 * protocol, then fields.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.onZoomThreshold
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer.RecordVersionFooter
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.RecordVersionHeader
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState

/**
 * Displays a specific version of a record.
 * Shows the record's fields, PAM protocol information, and restoration controls.
 * Provides zoom gesture support and shows the PAM disclaimer when requested.
 */
@Composable
fun RecordVersionDetailScreen(
    state: RecordVersionDetailScreenState,
    onRecordFieldClick: (RootDetailFieldState) -> Unit,
    onRecordFieldMaskIconClick: (RootDetailFieldState) -> Unit,
    onRecordFieldEndIconClick: (RootDetailFieldState) -> Unit,
    onRecordFieldTooltipDismissed: (RootDetailFieldState) -> Unit,
    onRecordFieldToggleExpanded: (RootDetailFieldState) -> Unit,
    onZoomGesture: () -> Unit,
    onRestoreRecordVersionClick: () -> Unit,
) {
    // Progress is emitted alongside the column, not instead of it, so the record content stays
    // composed while progress shows.
    if (state.showProgress) Progress()

    Column(
        modifier = Modifier
    ) {
        RecordVersionHeader(
            state = state.headerState,
        )
        // Remembering the list state keeps the scroll position across recompositions.
        val list = rememberLazyListState()
        // weight(1f) gives the list only the height left over after the header, footer and inset
        // box, which keeps the footer pinned below it. Padding is applied horizontally only.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = KeeperPadding.forTheme(MaterialTheme).horizontal,
                    vertical = 0.dp
                )
                .onZoomThreshold(onZoomGesture),
            state = list,
            verticalArrangement = Arrangement.spacedBy(KeeperPadding.forTheme(MaterialTheme).spacing)
        ) {
            // The callbacks are passed by position and all share one type, so their order must
            // match the builder's parameter list. Swapping two of them would still compile but
            // would route events to the wrong handler.
            buildLazyColumnContent(
                state = state,
                recordVersionLambda = RecordVersionDetailSpacerLambda.content(),
                onRecordFieldClick,
                onRecordFieldMaskIconClick,
                onRecordFieldEndIconClick,
                onRecordFieldTooltipDismissed,
                onRecordFieldToggleExpanded
            )
        }
        RecordVersionFooter(
            state = state.footerState,
            onRestore = onRestoreRecordVersionClick
        )
        // The height comes from the bottom navigation-bar inset, so the area behind the system bar
        // gets the theme background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    WindowInsets.navigationBars.asPaddingValues()
                        .calculateBottomPadding(),
                )
                .background(MaterialTheme.colorScheme.background)
        )
    }
}

/**
 * Builds the lazy column content: the optional PAM disclaimer, the protocol field and the record fields,
 * with padding before the first and after the last field.
 */
private fun LazyListScope.buildLazyColumnContent(
    state: RecordVersionDetailScreenState,
    recordVersionLambda: @Composable () -> Unit,
    onRecordFieldClick: (RootDetailFieldState) -> Unit,
    onRecordFieldMaskIconClick: (RootDetailFieldState) -> Unit,
    onRecordFieldEndIconClick: (RootDetailFieldState) -> Unit,
    onRecordFieldTooltipDismissed: (RootDetailFieldState) -> Unit,
    onRecordFieldToggleExpanded: (RootDetailFieldState) -> Unit,
) {
    // When shown, the disclaimer is always the first item, ahead of the protocol and the fields.
    if (state.showPamDisclaimer) {
        item(content = RecordVersionDetailItemLambda.content())
    }
    // The protocol item exists only when protocolState is non-null, and its spacer is drawn inside
    // the same item, above the protocol field.
    state.protocolState?.let { protocolState ->
        item {
            recordVersionLambda()

            RecordDetailProtocolField(
                state = protocolState,
            )
        }
    }

    // Keys come from each field's id, so Compose keeps item identity when the list changes.
    // LazyColumn rejects duplicate keys, so ids must be unique.
    itemsIndexed(
        items = state.fieldStates,
        key = { _, item -> item.id.toString() }
    ) { index, item ->
        // Add padding before first field if no PAM protocol (to match protocol spacing)
        if (index == 0 && state.protocolState == null) {
            // Example: no protocol and three fields gives a spacer before index 0 and after index
            // 2. With a single field, both spacers fall in the same item.
            recordVersionLambda()
        }

        // Each callback casts the reported state back to RootDetailFieldState. If the cast fails,
        // the event is dropped without calling the handler.
        RootDetailField(
            state = item,
            onClick = { params -> (params.fieldState as? RootDetailFieldState)?.let(onRecordFieldClick) },
            onMaskIconClick = { (it as? RootDetailFieldState)?.let(onRecordFieldMaskIconClick) },
            onTrailingIconClick = { (it as? RootDetailFieldState)?.let(onRecordFieldEndIconClick) },
            onTooltipDismissed = { (it as? RootDetailFieldState)?.let(onRecordFieldTooltipDismissed) },
            onToggleExpanded = { (it as? RootDetailFieldState)?.let(onRecordFieldToggleExpanded) }
        )

        // Add padding after last field
        if (index == state.fieldStates.lastIndex) {
            // With an empty field list, lastIndex is -1 and no items are built, so there is no
            // trailing spacer.
            recordVersionLambda()
        }
    }
}
