package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

// Replaces the "XXX" placeholder with the replacement and styles the inserted text.
@Composable
fun ReplaceAndStyleXXX(text: String, replacement: String, style: SpanStyle = SpanStyle(color = Color.Unspecified)): AnnotatedString {
    val _s = text.replace(oldValue = "XXX", newValue = replacement)
    // Only the first occurrence of the replacement in the result is styled.
    val idx = _s.indexOf(replacement)

    // The result is cached per resulting string and style, so a change to either rebuilds it.
    return remember(_s, style) {
        buildAnnotatedString {
            append(_s)
            addStyle(style, idx, idx + replacement.length)
        }
    }
}
