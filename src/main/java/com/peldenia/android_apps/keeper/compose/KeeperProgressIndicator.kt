/*
 * Wraps the Material3 linear and circular progress indicators, each in a determinate overload that
 * takes a progress lambda and an indeterminate overload that takes none. Every overload reads both
 * the bar colour and the track colour from a KeeperProgressIndicatorColorsData. Both determinate
 * overloads and the indeterminate linear one also set the gap between bar and track to zero.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperProgressIndicatorColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperProgressIndicatorColorsData

/**
 * Determinate linear bar: it always clips to a pill shape and hides the stop indicator by passing
 * an empty draw lambda.
 */
@Composable
fun KeeperLinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    colorsData: KeeperProgressIndicatorColorsData = KeeperProgressIndicatorColors.linearDefault,
    strokeCap: StrokeCap = StrokeCap.Butt
) {

    // Only StrokeCap.Round adds the track-coloured background under the clip; Butt, the default,
    // and any other cap leave it out.
    val round = strokeCap == StrokeCap.Round

    LinearProgressIndicator(
        progress = progress,
        // rounded caps also get a rounded track background
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .then(
                if (round) {
                    // This paints the whole clipped pill in the track colour behind the
                    // indicator's own drawing.
                    Modifier.background(colorsData.trackColor)
                } else Modifier
            ),
        strokeCap = strokeCap,
        // custom colors
        color = colorsData.color,
        trackColor = colorsData.trackColor,
        gapSize = 0.dp,
        drawStopIndicator = { }
    )
}


/**
 * Indeterminate linear bar: its caps are always Round, and it has no clip or extra background.
 */
@Composable
fun KeeperLinearProgressIndicator(
    modifier: Modifier = Modifier,
    colorsData: KeeperProgressIndicatorColorsData = KeeperProgressIndicatorColors.linearDefault,
) {

    LinearProgressIndicator(
        modifier = modifier,
        // custom colors
        color = colorsData.color,
        trackColor = colorsData.trackColor,
        strokeCap = StrokeCap.Round,
        gapSize = 0.dp,
    )
}

/**
 * Indeterminate spinner with Butt caps; only the stroke width can be changed.
 */
@Composable
fun KeeperCircularProgressIndicator(
    modifier: Modifier = Modifier,
    colorsData: KeeperProgressIndicatorColorsData = KeeperProgressIndicatorColors.circularDefault,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
) {

    CircularProgressIndicator(
        modifier = modifier,
        // custom colors
        color = colorsData.color,
        strokeWidth = strokeWidth,
        trackColor = colorsData.trackColor,
        strokeCap = StrokeCap.Butt,
    )
}

/**
 * Determinate ring with Butt caps and no gap.
 */
@Composable
fun KeeperCircularProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    colorsData: KeeperProgressIndicatorColorsData = KeeperProgressIndicatorColors.circularDefault,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
) {

    CircularProgressIndicator(
        progress = progress,
        modifier = modifier,
        // custom colors
        color = colorsData.color,
        strokeWidth = strokeWidth,
        trackColor = colorsData.trackColor,
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp
    )
}
