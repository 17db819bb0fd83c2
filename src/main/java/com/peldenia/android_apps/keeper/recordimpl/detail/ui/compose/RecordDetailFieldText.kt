/*
 * Draws a record field's text in one of two ways, chosen by the field's text properties. Masked
 * text goes to RecordDetailMaskedText in the mono style. Visible text is transformed, styled and
 * colored here.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak

import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography

/**
 * The default monoStyle is the theme's mono bodyLarge with simple line breaking.
 */
@Composable
fun RecordDetailFieldText(
    state: RecordDetailFieldTextState,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    monoStyle: TextStyle = with(KeeperTypography) { MaterialTheme.typography.mono }.bodyLarge.copy(
        lineBreak = LineBreak.Simple
    )
) {
    when (val properties = state.textProperties) {
        is RecordDetailTextProperties.Masked -> RecordDetailMaskedText(
            state = RecordDetailMaskedTextState(
                text = state.text,
                maskingVisualTransformation = properties.maskingVisualTransformation
            ),
            modifier = modifier,
            style = monoStyle
        )
        is RecordDetailTextProperties.Visible -> {
            // When mono is set, monoStyle replaces the caller's style entirely.
            val textStyle = if (properties.mono) monoStyle else style
            // When colored is set, the theme's primary color overrides the caller's color.
            val textColor = if (properties.colored) {
                MaterialTheme.colorScheme.primary
            } else {
                color
            }

            // The transformation runs once on the raw text, and only its output string is kept, so
            // its offset mapping is discarded.
            Text(
                text = properties.visualTransformation.create()
                    .filter(AnnotatedString(state.text))
                    .text,
                modifier = modifier,
                color = textColor,
                style = textStyle
            )
        }
    }
}
