/*
 * Material 2 counterpart of the all-caps helper. It uppercases the string by the current locale
 * and has no style parameter.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.TextUnit

@Composable
fun TextAllCapsM2(
    text: String,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // Color, size and alignment pass through unchanged, and other styling comes from this Text's
    // defaults.
    Text(
        text = text.toUpperCase(Locale.current),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = textAlign
    )
}
