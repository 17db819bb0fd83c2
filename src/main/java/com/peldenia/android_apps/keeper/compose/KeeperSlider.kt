/*
 * Draws a Material3 slider with a fixed 4 dp track and a 20 dp round thumb in place of the default
 * thumb and track. The caller's colors, enabled flag and interaction source go to the slider, the
 * thumb and the track alike. Because of that, a press or drag that the slider reports through the
 * shared source also drives the thumb's ripple, and the thumb and track colors follow the same
 * enabled state.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperSliderColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors

/**
 * The default interaction source is remembered, so it keeps one instance across recompositions at
 * each call site. A steps value of 0 gives a continuous slider. Otherwise steps counts the stops
 * between the ends: for example, steps = 3 on 0f..1f allows 0, 0.25, 0.5, 0.75 and 1.
 */
@Composable
fun KeeperSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SliderColors = KeeperSliderColors.default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    steps: Int = 0,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
) {
    val trackHeight: Dp = 4.dp
    val thumbSize = DpSize(20.dp, 20.dp)

    // The thumb ignores its SliderState and reacts only to the shared interaction source. The
    // shadow is not clipped, so it can fall outside the circle. The unbounded 20 dp ripple radius
    // gives a 40 dp circle, twice the thumb's width.
    val thumb = @Composable { _: SliderState ->
        SliderDefaults.Thumb(
            interactionSource = interactionSource,
            modifier = Modifier
                .size(thumbSize)
                .shadow(1.dp, CircleShape, clip = false)
                .indication(interactionSource, ripple(bounded = false, radius = 20.dp)),
            colors = colors,
            enabled = enabled,
        )
    }

    // With no stop indicator, a zero thumb gap and square inner corners, the active and inactive
    // parts of the track meet flush under the thumb.
    val track = @Composable { sliderState: SliderState ->
        SliderDefaults.Track(
            sliderState = sliderState,
            modifier = Modifier.height(trackHeight),
            enabled = enabled,
            colors = colors,
            drawStopIndicator = null,
            thumbTrackGapSize = 0.dp,
            trackInsideCornerSize = 0.dp,
        )
    }

    Slider(
        value = value,
        onValueChange = onValueChange,
        // At least as wide as the thumb and as tall as the track
        modifier = modifier.sizeIn(minWidth = thumbSize.width, minHeight = trackHeight),
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors,
        interactionSource = interactionSource,
        steps = steps,
        thumb = thumb,
        track = track,
        valueRange = valueRange,
    )
}
