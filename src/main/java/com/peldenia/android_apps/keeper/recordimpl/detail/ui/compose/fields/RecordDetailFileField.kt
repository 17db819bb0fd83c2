/*
 * Draws one file attached to a record as a tappable card, with an optional header above it. The
 * card shows an icon built from the state's thumbnail data and file extension, then the file name
 * and size, then a cloud icon when the file is not downloaded. A tap hands the composition's
 * Context to the caller's onClick, so the caller decides what to do with the file. All shown
 * values come from RecordDetailFileFieldState.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldOuterTitle
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFileIcon
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFileIconState

@Composable
fun RecordDetailFileField(
    state: RecordDetailFileFieldState,
    onClick: (Context) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both null and whitespace-only titles leave the header out. For example, "  " shows no
        // header, and the card then sits at the top of the column.
        if (!state.outerTitle.isNullOrBlank()) {
            RecordDetailFieldOuterTitle(state.outerTitle)
        }

        // The Context is read here, during composition, and captured by the click lambda. A
        // CompositionLocal's current value can only be read from composable code, and the lambda
        // is not composable.
        val context = LocalContext.current
        RecordFieldCard(onClick = { onClick(context) }) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RecordFileIcon(
                    state = RecordFileIconState(
                        thumbnailFetcherData = state.thumbnailFetcherData,
                        fileExt = state.fileExt,
                    ),
                )
                horizontalSpacerStandard()
                // weight(1f) gives the text column all the width the icon and spacers leave over.
                // This pushes the cloud icon to the row's right edge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = state.title,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // The size string is shown as given, with no formatting done here.
                    Text(
                        text = state.size,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Cloud icon marks a file that is not downloaded yet
                if (!state.downloaded) {
                    // The spacer is added only together with the cloud icon, so a downloaded file
                    // leaves no gap after its text.
                    horizontalSpacerStandard()
                    Icon(
                        painter = painterResource(R.drawable.ic_file_cloud_black_24dp),
                        contentDescription = stringResource(R.string.files_download),
                        modifier = Modifier.size(with(KeeperDimens) { MaterialTheme.dimens }.iconSize),
                    )
                }
            }
        }
    }
}
