/*
 * Draws a read-only view of one record version from a RecordVersionDetailScreenState, sending
 * every user action out through the callbacks. Overlays come first: a progress indicator, a
 * password zoom sheet and a version info dialog, each shown only when its flag or nullable state
 * is set. The column below stacks a header and a scrolling list (optional PAM disclaimer, optional
 * protocol field, then the record fields), followed by a status footer and a bottom inset strip.
 * Field callbacks go unchanged to every RootDetailField, and both dialogs share the two dialog
 * callbacks.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.onTapGesture
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailProtocolField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer.RecordDetailStatusFooter
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header.RecordVersionHeader
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState

@Composable
@Suppress("LongMethod")
fun RecordVersionDetailScreen(
    state: RecordVersionDetailScreenState,
    onFieldClick: (RootDetailFieldState) -> Unit,
    onValueChange: (RootDetailFieldState) -> Unit,
    onCopyValue: (RootDetailFieldState) -> Unit,
    onTotpCodeDisplay: (RootDetailFieldState) -> Unit,
    onHideTotpCode: (RootDetailFieldState) -> Unit,
    onContentTap: () -> Unit,
    onUseThisVersionClick: () -> Unit,
    onDialogAction: (Any?) -> Unit,
    onDialogResult: (Any?, Any?) -> Unit
) {
    // Progress is added on top of the content rather than replacing it, so the record still
    // renders while progress shows.
    if (state.showProgress) {
        Progress()
    }

    // A non-null sub-state shows its dialog, and null removes it, so closing a dialog means
    // clearing that state.
    val passwordZoomState = state.dialogState.passwordZoomState
    if (passwordZoomState != null) {
        PasswordZoomBottomSheetFromNullable(
            passwordZoomState,
            onDialogAction,
            onDialogResult
        )
    }
    val versionInfoState = state.dialogState.versionInfoState
    if (versionInfoState != null) {
        RecordVersionInfoDialog(
            versionInfoState,
            onDialogAction,
            onDialogResult
        )
    }

    Column {
        RecordVersionHeader(state = state.headerState)
        // Shown above the first and below the last entry of the list
        val listEdgeSpacer: @Composable () -> Unit = {
            Spacer(modifier = Modifier.height(with(KeeperPadding) { MaterialTheme.padding.itemSpacing }))
        }
        val keeperPadding = with(KeeperPadding) { MaterialTheme.padding }
        // weight(1f) gives the list all height left over by the header, footer and inset box, so
        // the footer stays fixed below the list instead of scrolling with it.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = keeperPadding.horizontal)
                .onTapGesture(onContentTap),
            state = rememberLazyListState(),
            verticalArrangement = Arrangement.spacedBy(keeperPadding.itemSpacing)
        ) {
            if (state.showPamDisclaimer) {
                item {
                    RecordDetailWarningForPam()
                }
            }

            // When present, the protocol field carries the top spacer, so the first field row must
            // not add another.
            if (state.protocolState != null) {
                item {
                    listEdgeSpacer()
                    RecordDetailProtocolField(state = state.protocolState)
                }
            }

            // Keys come from compositeTag, so Compose keeps each row's state with its field when
            // the list changes; two fields with the same tag would make LazyColumn throw.
            itemsIndexed(
                items = state.fieldStates,
                key = { _, field -> field.id.compositeTag }
            ) { index, fieldState ->
                if (index == 0 && state.protocolState == null) listEdgeSpacer()
                // Example: with no protocol and three fields, field 0 gets the top spacer and
                // field 2 the bottom one; a single field gets both. An empty list adds no spacers
                // at all.
                RootDetailField(
                    fieldState,
                    onFieldClick,
                    onValueChange,
                    onCopyValue,
                    onTotpCodeDisplay,
                    onHideTotpCode
                )
                if (index == state.fieldStates.lastIndex) listEdgeSpacer()
            }
        }
        // The footer is outside the list, so it stays visible at any scroll position, and only it
        // receives onUseThisVersionClick.
        RecordDetailStatusFooter(state = state.footerState, onUseThisVersionClick)
        // Its height is the bottom safe-drawing inset, so this box fills the system bar area below
        // the footer with a solid colour; a zero inset gives a zero-height box.
        Box(
            Modifier
                .fillMaxWidth()
                .height(WindowInsets.safeDrawing.asPaddingValues().calculateBottomPadding())
                .background(MaterialTheme.colorScheme.inverseOnSurface)
        )
    }
}
