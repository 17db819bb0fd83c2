/*
 * Lays out a field's value composables from top to bottom, aligned to the start.
 * recordDetailInnerFieldPadding separates each pair of neighbouring values.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.recordDetailInnerFieldPadding

/* Used for any field that presents multiple values. */
@Composable
fun RecordDetailMultiFieldScaffold(content: @Composable ColumnScope.() -> Unit) {
    // spacedBy adds the gap only between children, so a single child gets no extra padding above
    // or below it.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(recordDetailInnerFieldPadding),
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}
