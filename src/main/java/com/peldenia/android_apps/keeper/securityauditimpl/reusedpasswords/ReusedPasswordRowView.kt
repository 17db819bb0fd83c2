/*
 * Renders one row of the reused-passwords list as a Compose layout: a narrow colored strip for the
 * strength rating, then the record title with an optional username beneath it, then the reuse
 * count at the far edge. Tapping anywhere in the row passes the record's uid to the caller. A
 * preview renders the row with sample rows from a parameter provider.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.themeColorResource

@Composable
fun ReusedPasswordRowView(
    row: ReusedPasswordRow,
    onRowClicked: (String) -> Unit,
) {
    // height(IntrinsicSize.Min) gives the row a bounded height taken from its content, so the
    // strip's fillMaxHeight matches the text column instead of expanding without limit. The 64dp
    // minimum keeps single-line rows at least that tall.
    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .height(IntrinsicSize.Min)
            .clickable { onRowClicked(row.recordUid) }
    ) {
        // Colored strip showing the password strength rating
        Box(
            Modifier
                .background(themeColorResource(row.passwordScoreRatingColor))
                .width(4.dp)
                .fillMaxHeight()
        )
        // weight(1f) gives the column all the width left after the 4dp strip and the count, which
        // pushes the count to the end edge.
        Column(modifier = Modifier
            .padding(horizontal = MaterialTheme.padding.standard)
            .weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top) {
            Text(text = row.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.W600)
            // Blank usernames, including whitespace-only ones, skip the second line, so the title
            // sits alone.
            if (row.username.isNotBlank()) {
                Text(text = row.username,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.alpha(0.8f))
            }
        }
        Text(text = row.numOfPasswordReuse.toString(),
            modifier = Modifier
                .padding(end = MaterialTheme.padding.standard),
            style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
@Preview
private fun Preview(
    @PreviewParameter(ReusedPasswordRowProvider::class) row: ReusedPasswordRow
) {
    PreviewKeeperTheme {
        // The trailing lambda is onRowClicked, so clicks in the preview do nothing.
        ReusedPasswordRowView(row = row) {
        }
    }
}
