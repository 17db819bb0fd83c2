/*
 * Draws a semicircular progress arc by hosting a SemiCircleArcProgressBar view inside Compose,
 * with the state's arc content centered over it. KeeperProgressBarArc resolves colors and bar
 * thickness from the theme and resources during composition. It hands these to the view's factory,
 * which runs once when the view is created, and to its update block, which reruns on
 * recomposition. InnerArcContent then picks an icon, a locale-formatted percentage or plain text
 * to draw over the arc, and createInnerText builds the percentage string. The bar animates only
 * outside preview mode and only when state.animate is set.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.em
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.colorIntResource
import com.peldenia.android_apps.keeper.compose.util.pixelDimensionResource
import com.peldenia.android_apps.keeper.compose.util.themeColorResource
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import me.bastanfar.semicirclearcprogressbar.SemiCircleArcProgressBar
import java.text.NumberFormat
import java.util.Locale

@Composable
fun KeeperProgressBarArc(state: KeeperProgressBarArcState) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Read here because the update lambda is not a composable scope and cannot read
        // CompositionLocals itself.
        val inPreviewMode = LocalInspectionMode.current
        // The view API takes ARGB ints, so the Compose Color is converted with toArgb.
        val progressPlaceholderColor = with(KeeperColors) { MaterialTheme.colorScheme.placeholder }.toArgb()
        // Without a progress color the bar is drawn transparent
        val progressColor = if (state.progressColor != null) {
            ThemeUtil.getThemeColorInt(LocalContext.current, state.progressColor)
        } else {
            colorIntResource(R.color.transparent)
        }
        // The same pixel thickness is used for both the filled bar and the placeholder track, so
        // the two strokes line up.
        val progressBarThickness = pixelDimensionResource(id = R.dimen.progress_bar_arc_thickness).toInt()
        val modifier = Modifier
            .width(dimensionResource(id = R.dimen.progress_bar_arc_width))
            .height(dimensionResource(id = R.dimen.progress_bar_arc_height))
        // The placeholder color and widths are set only in factory, so later changes to them will
        // not reach a view that already exists. The bar color and percent are reapplied in update.
        AndroidView(
            factory = { context ->
                SemiCircleArcProgressBar(context).apply {
                    setProgressPlaceHolderColor(progressPlaceholderColor)
                    setProgressBarWidth(progressBarThickness)
                    setProgressPlaceHolderWidth(progressBarThickness)
                }
            },
            modifier = modifier,
            update = { view ->
                view.setProgressBarColor(progressColor)
                // Animation is skipped in preview mode
                if (inPreviewMode || !state.animate) {
                    // Jumps straight to the value, because previews cannot run the view's
                    // animation.
                    view.setPercent(state.progress)
                } else {
                    view.setPercentWithAnimation(state.progress)
                }
            }
        )

        // Placed after the AndroidView inside the Box, so it draws on top and is centered by the
        // Box alignment.
        InnerArcContent(state.arcContent)

    }
}

@Composable
private fun InnerArcContent(
    content: ArcContent
) {
    // This top padding is applied to every content branch, so all inner content shifts down by the
    // same amount.
    val contentTopPadding = dimensionResource(id = R.dimen.progress_bar_arc_content_top_padding)
    val textStyle = MaterialTheme.typography.displayMedium

    when (content) {
        is ArcContent.Icon -> {
            // An empty contentDescription means screen readers get no label for the icon. A null
            // tint becomes Color.Unspecified, which leaves the painter's own colors untouched.
            Icon(
                painter = painterResource(id = content.icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = contentTopPadding)
                    .size(KeeperDimens.getDimens(MaterialTheme).largeIconSize),
                tint = content.tint?.let { themeColorResource(id = it) } ?: Color.Unspecified
            )
        }

        is ArcContent.PercentageText -> {
            // Only the percentage text gets extra start padding on top of the shared top padding.
            val paddingStart = dimensionResource(id = R.dimen.progress_bar_arc_percentage_text_start_padding)
            var modifier: Modifier = Modifier
            modifier = modifier
                .padding(start = paddingStart, top = contentTopPadding)
            Text(
                text = createInnerText(content.locale, content.percent),
                modifier = modifier,
                style = textStyle
            )
        }

        is ArcContent.StringText -> {
            Text(
                modifier = Modifier.padding(top = contentTopPadding),
                text = content.value,
                style = textStyle
            )
        }

        else -> {}
    }
}

/** Formats the percentage for the locale and shows the percent sign as a smaller superscript. */
private fun createInnerText(locale: Locale, percentage: Int): AnnotatedString {
    val percentFormat = NumberFormat.getPercentInstance(locale)
    // Divides by 100.0 because the percent formatter multiplies by 100. For example, 75 becomes
    // 0.75, which Locale.US formats as "75%". Where the sign appears depends on the locale.
    val formattedPercentage = percentFormat.format(percentage / 100.0)
    val percentSignIndex = formattedPercentage.indexOf('%')
    return buildAnnotatedString {
        append(formattedPercentage)
        // If the formatted string contains no '%' character, the text is shown unstyled.
        if (percentSignIndex >= 0) {
            // Raises only the single sign character. The sign's index comes from the formatted
            // string, so it is correct wherever the locale places the sign.
            addStyle(
                style = SpanStyle(
                    baselineShift = BaselineShift.Superscript
                ),
                start = percentSignIndex,
                end = percentSignIndex + 1
            )
            // Shrinks the same character to half of the displayMedium size.
            addStyle(
                style = SpanStyle(
                    fontSize = 0.5f.em
                ),
                start = percentSignIndex,
                end = percentSignIndex + 1
            )
        }
    }
}

@Preview
@Composable
private fun Preview(
    @PreviewParameter(KeeperProgressBarArcStateProvider::class)
    state: KeeperProgressBarArcState
) {
    PreviewKeeperTheme {
        // The preview parameter provider supplies each sample state, and each one is rendered
        // inside the preview theme.
        KeeperProgressBarArc(state = state)
    }
}
