/*
 * Shows a record value read-only by running the state's masking transformation over the raw text
 * and displaying the masked result.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

@Composable
fun RecordDetailMaskedText(
    state: RecordDetailMaskedTextState,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current
) {
    // Only the transformed text is kept; its offset mapping goes unused because nothing here is
    // editable.
    Text(
        modifier = modifier,
        text = state.maskingVisualTransformation.create()
            .filter(AnnotatedString(state.text))
            .text,
        style = style
    )
}
