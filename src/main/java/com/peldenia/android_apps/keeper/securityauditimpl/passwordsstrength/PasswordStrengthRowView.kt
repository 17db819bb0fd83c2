/*
 * Renders one entry of a password-strength list as a tappable Compose row: a thin bar in the row's
 * score rating color, a one-based position number, then the record title and, when present, its
 * username. Tapping anywhere on the row reports only the row's recordUid through the callback. A
 * preview shows the row inside the app theme with rows from PasswordStrengthRowProvider.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.themeColorResource

@Composable
fun PasswordStrengthRowView(
    rowIndex: Int,
    row: PasswordStrengthRow,
    onRowClicked: (recordUid: String) -> Unit
) {
    // The row is at least 64dp tall, and IntrinsicSize.Min sizes its height to its tallest child,
    // so the color bar's fillMaxHeight stretches to match the text rather than to the parent's
    // constraints.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .height(IntrinsicSize.Min)
            .clickable {
                // The callback gets the record's uid, not rowIndex, so the caller does not need to
                // map positions back to records.
                onRowClicked(row.recordUid)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 4dp-wide strip whose color comes from the row's rating color, resolved through the
        // current theme.
        Box(
            modifier = Modifier
                .background(themeColorResource(row.passwordScoreRatingColor))
                .width(4.dp)
                .fillMaxHeight()
        )
        // rowIndex is zero-based, so index 0 shows "1." and index 41 shows "42."; the 30dp minimum
        // width keeps short labels the same width so the titles line up.
        Text(
            text = "${rowIndex + 1}.",
            modifier = Modifier
                .padding(start = with(KeeperPadding) { MaterialTheme.padding.standard })
                .widthIn(min = 30.dp)
                .alpha(0.65f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Column(
            modifier = Modifier.padding(horizontal = with(KeeperPadding) { MaterialTheme.padding.standard }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = row.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // A username that is empty or only whitespace is left out, leaving the title alone in
            // the column.
            if (row.username.isNotBlank()) {
                Text(
                    text = row.username,
                    modifier = Modifier.alpha(0.8f),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview(
    @PreviewParameter(PasswordStrengthRowProvider::class)
    row: PasswordStrengthRow
) {
    // Fixed at index 0, so the preview shows "1.", and its click handler does nothing.
    PreviewKeeperTheme {
        PasswordStrengthRowView(
            rowIndex = 0,
            row = row,
            onRowClicked = {}
        )
    }
}
