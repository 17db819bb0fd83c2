/*
 * Shows the two preformatted date strings from a DeletedRecordFooterState as two stacked,
 * start-aligned lines of body text in the theme's onSurface color.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun DeletedRecordFooter(
    state: DeletedRecordFooterState
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The state's strings are shown exactly as given, so any formatting or labelling must
        // happen before the state is built; the modified date comes first.
        Text(
            text = state.dateModified,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        Text(
            text = state.dateDeleted,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
