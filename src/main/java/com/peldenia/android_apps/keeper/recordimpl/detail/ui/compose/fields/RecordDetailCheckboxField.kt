/*
 * Displays a read-only checked item as a row with a check icon, a small gap and the state's text,
 * both tinted with the onSurface color.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource

import com.peldenia.android_apps.keeper.compose.horizontalSpacerXSmall
import com.peldenia.android_apps.keeper.recordimpl.R

@Composable
fun RecordDetailCheckboxField(
    state: RecordDetailCheckboxFieldState,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The check icon is drawn every time and has no click handler, so this field cannot
        // represent an unchecked value. A null description keeps accessibility services from
        // announcing the icon, leaving the text to be read.
        Icon(
            painter = painterResource(id = R.drawable.ic_check_black_24dp),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
        horizontalSpacerXSmall()
        Text(
            text = state.text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
