/*
 * Draws a record detail header. One row holds the record icon, the title and a small block with a
 * localized "Version" label above the version string, and a divider sits under the row. Every
 * value shown comes from RecordVersionHeaderState except the label, which is read from string
 * resources.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIcon

@Composable
fun RecordVersionHeader(state: RecordVersionHeaderState) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = KeeperPadding.horizontal,
                vertical = KeeperPadding.vertical
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon gets a fixed 40 by 24 dp box, so its footprint in the row stays the same
            // whatever icon state is shown.
            RecordIcon(
                modifier = Modifier.size(width = 40.dp, height = 24.dp),
                state = state.recordIconState
            )
            horizontalSpacerStandard()
            // Modifier.weight(1f) gives the title all the width that the icon, the spacers and the
            // version block leave free, so the version block stays at the row's end however long
            // or short the title is.
            Text(
                text = state.title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
            horizontalSpacerStandard()
            // Centering keeps the label and the version text lined up under each other when one is
            // wider than the other.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.Version),
                    style = MaterialTheme.typography.bodySmall
                )

                Text(
                    text = state.recordVersion,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        KeeperRowDivider(0.dp)
    }
}
