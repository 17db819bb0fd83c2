/*
 * Adds one clickable row per expiration menu item to a lazy list shown in a bottom sheet. Tapping
 * a row first reports that item's expiration through the click callback, then launches a hide of
 * the sheet on the given coroutine scope. When that job ends, the shared showBottomSheet flag is
 * cleared only if the sheet is no longer visible. The caller owns the scope, sheet state and flag,
 * so all three must belong to the same sheet.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opt-in is required because SheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class TwoFactorFrequencyItems(
    private val twoFactorExpirationMenuItems: List<TwoFactorExpirationMenuItem>,
    private val twoFactorFrequencyClicked: (TwoFactorExpiration) -> Unit,
    private val scope: CoroutineScope,
    private val bottomSheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>
) : (LazyListScope) -> Unit {

    /**
     * Because the class implements (LazyListScope) -> Unit, an instance can be passed wherever a
     * LazyListScope content block is expected.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            // With a null key, rows are identified by their position, so duplicate menu items are
            // allowed.
            items(items = twoFactorExpirationMenuItems, key = null, contentType = { null }) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // This runs synchronously before the hide starts, so the selection is
                            // delivered even if the hide is later cancelled.
                            twoFactorFrequencyClicked.invoke(it.twoFactorExpiration)
                            // Hide the sheet, then drop it from composition once it is no longer visible
                            scope
                                .launch { bottomSheetState.hide() }
                                .invokeOnCompletion {
                                    // invokeOnCompletion also runs when the hide job is cancelled,
                                    // so this check keeps the flag true while the sheet is still
                                    // showing.
                                    if (!bottomSheetState.isVisible) {
                                        showBottomSheet.value = false
                                    }
                                }

                        }
                        .padding(vertical = with(KeeperPadding) { MaterialTheme.padding.standard }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = it.stringId),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}
