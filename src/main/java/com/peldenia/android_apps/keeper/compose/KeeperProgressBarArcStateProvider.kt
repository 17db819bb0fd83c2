/*
 * Supplies ten fixed sample arc states to Compose previews, which draw one preview per value. The
 * first five step the fill and the percentage together from 0 to 100 in quarters, shifting the
 * fill color from none through error and orange to green. The rest pair a fill with free text or
 * an icon instead of a percentage.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.util.Locale

class KeeperProgressBarArcStateProvider : PreviewParameterProvider<KeeperProgressBarArcState> {
    /**
     * Fixed to US so the percentage text in the previews comes out the same whatever the machine's
     * default locale is.
     */
    private val locale: Locale = Locale.US

    /**
     * The sequence is built once for each provider instance. Fill and centre content are set apart
     * from each other, so they need not agree. The "- -" sample pairs an empty arc with no color.
     * The "0", "5" and icon samples all show a full arc and differ only in fill color and content.
     * In the two icon samples the icon tint repeats the fill color attribute, so arc and icon
     * match.
     */
    override val values: Sequence<KeeperProgressBarArcState> =
        sequenceOf(
            KeeperProgressBarArcState(
                progress = 0,
                progressColor = null,
                arcContent = ArcContent.PercentageText(
                    percent = 0,
                    locale = locale
                )
            ),
            KeeperProgressBarArcState(
                progress = 25,
                progressColor = R.attr.colorError,
                arcContent = ArcContent.PercentageText(
                    percent = 25,
                    locale = locale
                )
            ),
            KeeperProgressBarArcState(
                progress = 50,
                progressColor = R.attr.colorKeeperOrange,
                arcContent = ArcContent.PercentageText(
                    percent = 50,
                    locale = locale
                )
            ),
            KeeperProgressBarArcState(
                progress = 75,
                progressColor = R.attr.colorKeeperOrange,
                arcContent = ArcContent.PercentageText(
                    percent = 75,
                    locale = locale
                )
            ),
            KeeperProgressBarArcState(
                progress = 100,
                progressColor = R.attr.colorKeeperGreen,
                arcContent = ArcContent.PercentageText(
                    percent = 100,
                    locale = locale
                )
            ),
            KeeperProgressBarArcState(
                progress = 0,
                progressColor = null,
                arcContent = ArcContent.StringText(
                    value = "- -"
                )
            ),
            KeeperProgressBarArcState(
                progress = 100,
                progressColor = R.attr.colorKeeperGreen,
                arcContent = ArcContent.StringText(
                    value = "0"
                )
            ),
            KeeperProgressBarArcState(
                progress = 100,
                progressColor = R.attr.colorError,
                arcContent = ArcContent.StringText(
                    value = "5"
                )
            ),
            KeeperProgressBarArcState(
                progress = 100,
                progressColor = R.attr.colorError,
                arcContent = ArcContent.Icon(
                    icon = R.drawable.ic_warning_filled_red_24dp,
                    tint = R.attr.colorError
                )
            ),
            KeeperProgressBarArcState(
                progress = 100,
                progressColor = R.attr.colorKeeperGreen,
                arcContent = ArcContent.Icon(
                    icon = R.drawable.ic_check_circle_black_48dp,
                    tint = R.attr.colorKeeperGreen
                )
            )
        )
}
