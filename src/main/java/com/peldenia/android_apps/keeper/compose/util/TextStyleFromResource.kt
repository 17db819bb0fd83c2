package com.peldenia.android_apps.keeper.compose.util

import android.content.res.TypedArray
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import com.peldenia.android_apps.keeper.compose.R

/**
 * The TextStyle of a TextAppearance style resource (size, line height, letter spacing, weight and
 * colour where the style sets them), in the given font family.
 */
@Composable
fun textStyleFromResource(@StyleRes resId: Int, fontFamily: TextStyleFontFamily = TextStyleFontFamily.Default): TextStyle {
    val density = LocalDensity.current
    val attrs = intArrayOf(
        android.R.attr.textSize, android.R.attr.textColor, android.R.attr.letterSpacing,
        android.R.attr.lineHeight, android.R.attr.textFontWeight,
    )
    val a: TypedArray = LocalContext.current.obtainStyledAttributes(resId, attrs)
    try {
        fun px(i: Int): TextUnit =
            if (a.hasValue(i)) with(density) { a.getDimension(i, 0f).toSp() } else TextUnit.Unspecified
        return TextStyle(
            fontSize = px(0),
            color = a.getColorStateList(1)?.defaultColor?.let { Color(it) } ?: Color.Unspecified,
            letterSpacing = if (a.hasValue(2)) a.getFloat(2, 0f).em else TextUnit.Unspecified,
            lineHeight = px(3),
            fontWeight = a.getInt(4, -1).takeIf { it in 1..1000 }?.let { FontWeight(it) },
            fontFamily = when (fontFamily) {
                TextStyleFontFamily.Default -> null
                TextStyleFontFamily.Mono -> FontFamily(Font(R.font.pt_mono_regular))
                TextStyleFontFamily.Masked -> FontFamily(Font(R.font.keepersecret))
                TextStyleFontFamily.OcrA -> FontFamily.Monospace
            },
        )
    } finally {
        a.recycle()
    }
}
