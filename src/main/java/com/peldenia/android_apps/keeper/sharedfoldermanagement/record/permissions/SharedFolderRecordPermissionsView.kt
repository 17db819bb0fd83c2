/*
 * Draws a record's shared-folder permissions: a header with an optional icon, the title and a
 * subtitle, then a divider, then two switch rows for edit and share. The screen holds no state of
 * its own. It reads everything from the passed SharedFolderRecordPermissionsUiState and reports
 * each toggle through the callbacks. A switch therefore only moves when the caller sends back a
 * new state with the changed flag.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.colorindicator.colorNameToColor
import com.peldenia.android_apps.keeper.compose.KeeperRecordIcon
import com.peldenia.android_apps.keeper.compose.KeeperRecordIconData
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

@Composable
fun SharedFolderRecordPermissionsScreen(
    state: SharedFolderRecordPermissionsUiState,
    onCanEditChange: (Boolean) -> Unit,
    onCanShareChange: (Boolean) -> Unit,
) {
    val iconState = state.iconState
    // The color name is converted only when there is an icon to tint. With no icon state the color
    // stays null and is never used.
    val recordColor = if (iconState != null) colorNameToColor(iconState.recordColor) else null
    // Reads the app's padding set through the KeeperPadding extension scope; all three rows share
    // its screenHorizontal inset.
    val padding = with(KeeperPadding) { MaterialTheme.keeperPadding }

    Column {
        Row(
            modifier = Modifier.padding(horizontal = padding.screenHorizontal, vertical = padding.headerVertical),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without icon state the header shows text only, still indented by screenHorizontal
            // beyond the row's own padding.
            if (iconState != null) {
                KeeperRecordIcon(
                    KeeperRecordIconData(
                        fetcherData = iconState.iconFetcherData,
                        iconResId = iconState.defaultRecordRowIconResId,
                        themeTintColor = with(KeeperColors) { MaterialTheme.colorScheme.userThemeColors }.userIconPrimary,
                        recordColor = recordColor,
                    )
                )
            }
            Column(modifier = Modifier.padding(start = padding.screenHorizontal)) {
                Text(
                    text = state.title,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Blank subtitles, including whitespace-only ones, are skipped so that no empty
                // line adds height under the title.
                if (state.subtitle.isNotBlank()) {
                    Text(
                        text = state.subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        KeeperRowDivider()
        Row(
            modifier = Modifier.padding(horizontal = padding.screenHorizontal, vertical = padding.rowVertical),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.can_edit),
                style = MaterialTheme.typography.bodyLarge,
            )
            // The weighted spacer takes the leftover width, which pushes the switch to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            // When canChangePermissions is false the switch shows the current value but ignores
            // taps, so onCanEditChange is not called.
            Switch(
                checked = state.canEdit,
                onCheckedChange = onCanEditChange,
                enabled = state.canChangePermissions,
            )
        }
        Row(
            modifier = Modifier.padding(horizontal = padding.screenHorizontal, vertical = padding.rowVertical),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.can_share),
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Same rule as the edit switch: canShare only changes when the caller updates the
            // state after onCanShareChange.
            Switch(
                checked = state.canShare,
                onCheckedChange = onCanShareChange,
                enabled = state.canChangePermissions,
            )
        }
    }
}
