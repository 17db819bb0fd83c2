/*
 * Text helpers for Compose screens. One draws a Material 3 Text whose string is uppercased by the
 * current locale. The other shows an HTML string by hosting a platform TextView inside Compose. A
 * preview renders the HTML helper with a link.
 */
package com.peldenia.android_apps.keeper.compose.util

import android.widget.TextView
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun TextAllCaps(
    text: String,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // Uppercasing uses Locale.current, so casing follows the device language's rules. A null
    // textAlign leaves alignment to the style.
    Text(
        text = text.toUpperCase(Locale.current),
        modifier = modifier,
        color = color,
        style = style,
        fontSize = fontSize,
        textAlign = textAlign
    )
}

@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    color: Color = MaterialTheme.colorScheme.onSurface
) {
    // factory builds the TextView once, and update reapplies all four settings whenever html,
    // fontSize or color change. The one-argument setTextSize reads sp, so 15.sp passes as 15. Line
    // spacing adds nothing extra and multiplies by 1.3.
    AndroidView(
        modifier = modifier,
        factory = { context -> TextView(context) },
        update = {
            it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            it.setTextSize(fontSize.value)
            it.setLineSpacing(0f, 1.3f)
            it.setTextColor(color.toArgb())
        }
    )
}

@Preview
@Composable
private fun HtmlTextPreview() {
    // The theme wrapper lets the default color, MaterialTheme.colorScheme.onSurface, resolve from
    // a theme.
    PreviewKeeperTheme {
        HtmlText(
            "<p><a href=\"https://www.vaultmaker.example/2FA\">https://www.vaultmaker.example/2fa</a></p>"
        )
    }
}
