/*
 * Draws a full-width footer bar with the last-modified text and a fixed confirmation message on
 * the left and a restore button on the right. The text column takes whatever width is left after
 * the spacer and button. Tapping the button only invokes the onRestore callback, so the caller
 * does the actual restoring.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R

@Composable
fun RecordVersionFooter(
    state: RecordVersionFooterState,
    onRestore: () -> Unit,
) {
    Surface(
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onBackground,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The padding is medium on the start, top and end sides but small on the bottom, so the
        // bar sits tighter against whatever lies below it.
        Row(
            modifier = Modifier.padding(
                start = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
                top = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
                end = with(KeeperPadding) { MaterialTheme.keeperPadding.medium },
                bottom = with(KeeperPadding) { MaterialTheme.keeperPadding.small },
            ),
        ) {
            // With weight 1f, the button and spacer are measured first, and the text column then
            // fills the remaining width. Long text wraps instead of pushing the button off the
            // row.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = state.lastModified,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = stringResource(id = R.string.undelete_record_confirm),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            horizontalSpacerSmall()
            // The button uses the secondary variant of the app's button colors, which are derived
            // from the current Material color scheme.
            KeeperButton(
                onClick = onRestore,
                colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).secondary,
            ) {
                KeeperButtonText(stringResource(id = R.string.restore))
            }
        }
    }
}
