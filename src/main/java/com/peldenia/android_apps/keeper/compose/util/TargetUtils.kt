/*
 * Wraps the app's floating action button so it registers itself as an intro showcase target, and
 * gives the width and padding rules for that target's text. Each time the button is laid out, its
 * coordinates, a showcase style and a title-plus-HTML-body content lambda are stored under the
 * "fab_target" key of the shared map, replacing any earlier entry. Padding and width depend on
 * whether a tablet shows the center-pane layout.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peldenia.android_apps.keeper.compose.IntroShowcaseTargets
import com.peldenia.android_apps.keeper.compose.KeeperFloatingActionButton
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.ShowcaseStyle
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.LayoutType

@Composable
fun FabWithTarget(
    fabClick: () -> Unit,
    icon: Painter,
    contentDescription: String,
    targetTitle: String,
    targetHtmlBody: String,
    targets: SnapshotStateMap<String, IntroShowcaseTargets>,
    isTablet: Boolean,
    layoutType: LayoutType
) {
    // Copied from the default showcase style with the tablet flag passed through, then captured by
    // the positioning callback below.
    val fabTargetColor = ShowcaseStyle.default.copy(
        MaterialTheme.colorScheme.onSecondary,
        1.0f,
        with(KeeperColors) { MaterialTheme.colorScheme.keeperWhite }, isTablet
    )
    // Registers the FAB's position as the intro showcase target once it is laid out
    val modifier = Modifier.onGloballyPositioned { coordinates ->
        targets["fab_target"] = IntroShowcaseTargets(1, coordinates, fabTargetColor, {
            // This lambda is only stored here; it is composed later by whatever reads the targets
            // map, so the sizing helpers run in that composition.
            Column(
                modifier = Modifier
                    .padding(
                        start = ContentPaddingStart(isTablet, layoutType),
                        bottom = 16.dp
                    )
                    .widthIn(max = MaxContentWidth(isTablet, layoutType))
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val whiteText = with(KeeperColors) { MaterialTheme.colorScheme.keeperWhite }
                val textModifier = Modifier.padding(bottom = 8.dp)
                Text(
                    targetTitle,
                    modifier = textModifier,
                    color = whiteText,
                    fontSize = 17.sp
                )
                HtmlText(targetHtmlBody, color = MaterialTheme.colorScheme.outline)
            }
        })
    }
    // The positioning modifier goes on the button itself, so the recorded coordinates are the
    // button's bounds.
    KeeperFloatingActionButton(onClick = fabClick, modifier = modifier) {
        Icon(
            painter = icon,
            contentDescription = contentDescription,
        )
    }
}

/**
 * In the tablet center pane the text is capped at half the center view width, e.g. 600dp gives
 * 300dp; otherwise Dp.Unspecified leaves widthIn without a maximum.
 */
@Composable
fun MaxContentWidth(isTablet: Boolean, layoutType: LayoutType) =
    if (centerPane(isTablet, layoutType))
        dimensionResource(R.dimen.tablet_center_view_width) / 2
    else
        Dp.Unspecified

/**
 * In the center pane the start padding is the center view width divided by 1.2, e.g. 600dp gives
 * 500dp; any other layout uses a fixed 120dp.
 */
@Composable
fun ContentPaddingStart(isTablet: Boolean, layoutType: LayoutType) =
    if(centerPane(isTablet, layoutType))
        (dimensionResource(R.dimen.tablet_center_view_width).value / 1.2).dp
    else
        120.dp

/**
 * True only when both the tablet flag and CENTER_PANE hold, so a phone never gets the center-pane
 * sizes.
 */
@Composable
private fun centerPane(isTablet: Boolean, type: LayoutType) =
    isTablet && type == LayoutType.CENTER_PANE
