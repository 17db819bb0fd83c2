/*
 * Shows record text as plain, read-only Text after running it through its masking transformation.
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
    style: TextStyle = LocalTextStyle.current,
) {
    // Only the transformed text is kept; the filter's offset mapping is dropped.
    Text(
        text = state.maskingVisualTransformation.toVisualTransformation()
            .filter(AnnotatedString(state.text)).text,
        modifier = modifier,
        style = style,
    )
}
