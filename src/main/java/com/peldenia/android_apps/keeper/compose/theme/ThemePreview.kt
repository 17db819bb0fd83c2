/*
 * Renders color swatches for the app's Keeper themes and for the Material Components theme so
 * their colors can be compared side by side. For each style, a text header is followed by three
 * full-width bars whose backgrounds come from that style's gradient and solid color attributes,
 * resolved through ThemeUtil. A separate group reads the primary, primaryVariant and secondary
 * colors that MdcTheme adapts into Compose. Every bar is drawn by FullText, which shares one
 * layout and text color.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.annotation.StyleRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.composethemeadapter.MdcTheme

/**
 * Shows nine styles in a fixed order. Each entry pairs a header string with the matching R.style
 * id, so adding a theme needs both lines.
 */
@Composable
private fun PreviewKeeperThemes() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PreviewHeader("Theme_Keeper_ClassicBlue")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_ClassicBlue)

        PreviewHeader("Theme_Keeper_BlueGreen")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_BlueGreen)

        PreviewHeader("Theme_Keeper_Burgundy")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_Burgundy)

        PreviewHeader("Theme_Keeper_Flame")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_Flame)

        PreviewHeader("Theme_Keeper_Green")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_Green)

        PreviewHeader("Theme_Keeper_DeepOcean")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_DeepOcean)

        PreviewHeader("Theme_Keeper_Glam")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_Glam)

        PreviewHeader("Theme_Keeper_Aluminum")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_Aluminum)

        PreviewHeader("Theme_Keeper_Phoenix")
        PreviewKeeperThemeColors(R.style.Theme_Keeper_Phoenix)
    }
}

@Composable
private fun PreviewHeader(text: String) {
    Text(text, modifier = Modifier.padding(16.dp))
}

/**
 * Each attribute is resolved against the passed style id rather than the context's own theme. This
 * lets one LocalContext show a different theme's values in each group.
 */
@Composable
private fun PreviewKeeperThemeColors(@StyleRes themeId: Int) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Color(Int) reads the resolved value as a packed ARGB integer.
        FullText("getGradientStartColor",
            Modifier.background(Color(ThemeUtil.getThemeAttributeData(LocalContext.current, themeId, R.attr.gradientStartColor))))

        FullText(
            "getGradientEndColor",
            Modifier.background(Color(ThemeUtil.getThemeAttributeData(LocalContext.current, themeId, R.attr.gradientEndColor))))
        FullText("getSolidColor",
            Modifier.background(Color(ThemeUtil.getThemeAttributeData(LocalContext.current, themeId, R.attr.solidColor))))
    }
}

@Composable
private fun PreviewMdcColors() {
    // MdcTheme fills MaterialTheme.colors from the context's Material Components theme. Outside
    // it, Compose's default palette would be shown instead.
    MdcTheme {
        FullText("primary", Modifier.background(MaterialTheme.colors.primary))
        FullText("primaryVariant", Modifier.background(MaterialTheme.colors.primaryVariant))
        FullText("secondary", Modifier.background(MaterialTheme.colors.secondary))
    }
}

/**
 * The caller's background modifier comes before fillMaxWidth and padding. The bar therefore spans
 * the full width, including the 8dp padding, and the text stays cyan on every background.
 */
@Composable
internal fun FullText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier
        .fillMaxWidth()
        .padding(8.dp), color = Color.Cyan)
}
