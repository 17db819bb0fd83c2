/*
 * Draws a semicircular progress arc with a localized percentage label laid over it. The composable
 * hosts a SemiCircleArcProgressBar view through AndroidView. Its factory sets the placeholder
 * color and the bar widths when the view is created. Its update block applies the progress color
 * and percent from KeeperProgressBarArcState. createInnerText formats the same percent for the
 * state's locale and shrinks and raises the percent sign, and Preview renders each sample state
 * from the provider.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.colorIntResource
import com.peldenia.android_apps.keeper.compose.util.pixelDimensionResource
import com.peldenia.android_apps.keeper.securityauditimpl.R
import me.bastanfar.semicirclearcprogressbar.SemiCircleArcProgressBar
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

@Composable
fun KeeperProgressBarArc(
    state: KeeperProgressBarArcState
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // Animations are skipped in the IDE preview
        val isPreview = LocalInspectionMode.current
        // These values are resolved here in composable scope because the factory and update
        // lambdas are not composable; the placeholder color and width reach the view only inside
        // the factory, when the view is created.
        val placeHolderColor = KeeperColors.getPlaceholder(colors = MaterialTheme.colors).toArgb()
        // state.progressColor holds a color resource id, not an ARGB value, so it is resolved to a
        // color int before being passed to the view.
        val progressColor = colorIntResource(state.progressColor)
        val progressWidth = pixelDimensionResource(id = R.dimen.progress_arc_bar_width).toInt()

        AndroidView(
            factory = { context ->
                SemiCircleArcProgressBar(context).apply {
                    progressPlaceHolderColor = placeHolderColor
                    progressBarWidth = progressWidth
                    progressPlaceHolderWidth = progressWidth
                }
            },
            modifier = Modifier
                .width(width = 230.dp)
                .height(height = 125.dp),
            update = {
                it.setProgressBarColor(progressColor)
                if (isPreview) {
                    it.percent = state.percent
                } else {
                    it.setPercentWithAnimation(state.percent)
                }
            }
        )
        // The Box centers the label over the arc, and the start and top padding push it right and
        // down toward the inside of the semicircle.
        Text(
            text = createInnerText(locale = state.locale, percentage = state.percent),
            modifier = Modifier.padding(
                start = 20.dp,
                top = 40.dp
            ),
            fontSize = 42.sp
        )
    }
}

/**
 * Converts a whole-number percent to the locale's percent text and styles its sign; for example,
 * with Locale.US, 75 becomes 0.75, formatted as "75%", the sign is found at index 2, and only the
 * range 2 to 3 is raised and halved.
 */
private fun createInnerText(
    locale: Locale,
    percentage: Int
): AnnotatedString {
    // The percent formatter multiplies by 100, so the value is divided by 100.0 first; integer
    // division would give 0 for every value below 100.
    val percentageString =
        NumberFormat.getPercentInstance(locale).format(percentage / 100.0)
    // Locales differ in where they put the percent sign, so its position is looked up rather than
    // assumed to be last; indexOf gives -1 when the formatted text does not contain that
    // character.
    val index = percentageString.indexOf(DecimalFormatSymbols.getInstance(locale).percent)
    return buildAnnotatedString {
        append(percentageString)
        // When the sign is missing, the text is appended without any styling.
        if (index >= 0) {
            addStyle(
                style = SpanStyle(
                    baselineShift = BaselineShift.Superscript
                ),
                start = index,
                end = index + 1
            )
            // This halves the font size over the same one-character range that the previous span
            // raised.
            addStyle(
                style = SpanStyle(
                    fontSize = 0.5.em
                ),
                start = index,
                end = index + 1
            )
        }
    }
}

/**
 * The preview runs once for each state the provider yields, inside the app's preview theme.
 */
@Composable
private fun Preview(
    @PreviewParameter(KeeperProgressBarArcStateProvider::class)
    state: KeeperProgressBarArcState
) {
    PreviewKeeperTheme {
        KeeperProgressBarArc(state = state)
    }
}
