/*
 * Shows a record's folder location as a clickable card row: an icon picked by folder kind, the
 * path text led by the root label, and a trailing chevron. RecordDetailLocationField wraps the row
 * in a card that forwards clicks. LocationFieldContent builds the row from the state. PathText
 * keeps the end of a long path visible and shows an ellipsis when leading text is hidden.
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
import com.peldenia.android_apps.keeper.compose.horizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard

@Composable
fun RecordDetailLocationField(
    state: RecordDetailLocationFieldState,
    onClick: () -> Unit,
) {
    // Padding comes from the theme, and the start inset is larger than the other three sides.
    val padding = KeeperPadding.forTheme(MaterialTheme)
    RecordFieldCard(
        modifier = Modifier.padding(
            start = padding.medium,
            top = padding.small,
            end = padding.small,
            bottom = padding.small,
        ),
        onClick = { onClick() }
    ) {
        LocationFieldContent(state)
    }
}

@Composable
private fun LocationFieldContent(
    state: RecordDetailLocationFieldState,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The when covers every FolderLocationIconType, so adding a new kind needs a new icon
        // mapping here.
        val iconRes = when (state.iconType) {
            FolderLocationIconType.Root -> R.drawable.ic_my_vault_selected
            FolderLocationIconType.Folder -> R.drawable.ic_folder_white_24dp
            FolderLocationIconType.SharedFolder -> R.drawable.ic_drive_share_folder_black_24dp
            FolderLocationIconType.LegacyFolder -> R.drawable.folder_outline_black_24dp
            FolderLocationIconType.LegacySharedFolder -> R.drawable.shared_folder_outline_black_24dp
        }
        // A null folderPath means the root location, which gets the stronger onSurface tint; any
        // folder gets onSurfaceVariant.
        val tint =
            if (state.folderPath == null) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
        val size = KeeperDimens.forTheme(MaterialTheme).iconSize

        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = tint
        )
        horizontalSpacerMedium()
        PathText(state.folderPath)
        horizontalSpacerMedium()
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(size)
        )
    }
}

@Composable
fun RowScope.PathText(path: String?) {
    val rootLocation = stringResource(R.string.my_vault)
    // A non-null path goes after the my_vault label with one space between them, so the root label
    // always comes first.
    val locationPath = when {
        path != null -> "$rootLocation $path"
        else -> rootLocation
    }
    val scrollState = rememberScrollState()
    // With reverseScrolling, a scroll value of 0 shows the end of the text. If the text overflows
    // by 120 px, maxValue is 120 and value is 0, so the ellipsis shows. It goes away once the text
    // is scrolled fully to its start, or when nothing overflows and both values are 0.
    if (scrollState.maxValue != scrollState.value) {
        Text(
            text = "...",
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // weight(1f) keeps the text in the space left between the icons, where it scrolls instead of
    // pushing the chevron out.
    Text(
        text = locationPath,
        modifier = Modifier
            .weight(1f)
            .horizontalScroll(scrollState, reverseScrolling = true),
        style = MaterialTheme.typography.bodyMedium
    )
}
