/*
 * Shows a clickable card with the record's location: a folder icon, the path text and a chevron.
 * RecordDetailLocationField picks the icon and tint from the state and passes the text to
 * PathText. PathText puts the R.string.my_vault string in front of the path and keeps the end of
 * the path in view. A null folderPath counts as the top vault folder in both functions. Clicks go
 * straight to onRecordLocationClick.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.HorizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.Companion.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard

@Composable
internal fun RecordDetailLocationField(
    state: RecordDetailLocationFieldState,
    onRecordLocationClick: () -> Unit
) {
    val rowModifier = Modifier
        .padding(
            start = MaterialTheme.padding.large,
            top = MaterialTheme.padding.small,
            end = MaterialTheme.padding.small,
            bottom = MaterialTheme.padding.small
        )

    RecordFieldCard(
        modifier = rowModifier,
        onClick = { onRecordLocationClick() }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null folderPath means the top folder, and this check wins over
            // isParentSharedFolder.
            val isMyVaultTopFolder = state.folderPath == null
            // Order matters: a null path gets the vault icon even when isParentSharedFolder is
            // true, and a shared folder is checked before a plain folder.
            val iconId = when {
                isMyVaultTopFolder -> R.drawable.ic_my_vault_selected
                state.isParentSharedFolder -> R.drawable.ic_shared_folder_black_24dp
                else -> R.drawable.ic_folder_white_24dp
            }
            // Only the top-folder case uses F; shared and plain folders both use C.
            val tint = when {
                isMyVaultTopFolder -> MaterialTheme.colorScheme.F
                else -> MaterialTheme.colorScheme.C
            }

            Icon(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier.size(
                    MaterialTheme.dimens.iconXl
                ),
                tint = tint
            )

            HorizontalSpacerStandard()

            PathText(
                state.folderPath
            )

            HorizontalSpacerStandard()

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(MaterialTheme.dimens.iconXl)
            )
        }
    }
}

@Composable
private fun RowScope.PathText(
    pathString: String?
) {
    val forwardSlash = stringResource(R.string.my_vault)
    // Example: "Work/Taxes" becomes the resource string, a space, then "Work/Taxes"; a null path
    // shows the resource string alone.
    val pathText = if (pathString != null) {
        "$forwardSlash $pathString"
    } else {
        forwardSlash
    }

    val pathTextScrollState = rememberScrollState()
    // Ellipsis while the start of the path is scrolled out of view
    if (pathTextScrollState.maxValue != pathTextScrollState.value) {
        // With reverse scrolling, value 0 shows the end of the text, so any hidden part is at the
        // start; when the text fits, maxValue and value are both 0 and no ellipsis appears.
        Text(
            text = "...",
            style = MaterialTheme.typography.a
        )
    }
    // Weight 1f gives the text the rest of the row between the spacers, so the chevron stays at
    // the end of the row.
    Text(
        modifier = Modifier
            .weight(
                weight = 1f
            )
            .horizontalScroll(
                state = pathTextScrollState,
                reverseScrolling = true
            ),
        text = pathText,
        style = MaterialTheme.typography.a
    )
}
