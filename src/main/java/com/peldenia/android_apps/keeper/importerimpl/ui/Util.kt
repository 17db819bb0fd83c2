/*
 * Shared Compose layout pieces plus a readout of the current screen's configuration.
 * ImportScaffold pads the whole screen and places the header, the optional subtitle and the body
 * in a scrolling column that takes the leftover height. The footer is pinned below that column.
 * getScreenInfo reads LocalConfiguration and returns the size class, the dp dimensions and the
 * density, in that order. PreviewScreenInfo lays that list out as one row of small text.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import android.content.res.Configuration
import android.util.SparseArray
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding

@Composable
fun HeaderText(text: String) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge,
    )
}

@Composable
fun ImportScaffold(
    header: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)?,
    body: @Composable () -> Unit,
    footer: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(
            start = MaterialTheme.padding.screenEdge,
            top = MaterialTheme.padding.screenTop,
            end = MaterialTheme.padding.screenEdge,
            bottom = MaterialTheme.padding.screenEdge,
        ),
        verticalArrangement = Arrangement.Top,
    ) {
        // This spacer adds to the screenTop padding already applied above, so content starts twice
        // that distance below the top edge.
        Spacer(modifier = Modifier.height(MaterialTheme.padding.screenTop))
        // weight(1f) gives this column all the height the footer does not need, so a long body
        // scrolls here while the footer stays on screen.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            header()
            Spacer(modifier = Modifier.height(MaterialTheme.padding.itemSpacing))
            // A null subtitle also drops its trailing spacer, so the body sits one itemSpacing
            // below the header rather than two.
            subtitle?.let {
                it.invoke()
                Spacer(modifier = Modifier.height(MaterialTheme.padding.itemSpacing))
            }

            body()
        }
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) { footer() }
    }
}

@Composable
internal fun PreviewScreenInfo() {
    val screenInfo = getScreenInfo()
    Row(
        horizontalArrangement = Arrangement.Start,
    ) {
        // Labels are appended in list order, and the trailing ", " on the first two labels
        // separates them. For example, a normal phone could read "cl: normal, w 411.0.dp, h
        // 891.0.dp, dpi 420".
        screenInfo.forEach {
            when (it) {
                is ScreenInfo.SizeClassInfo -> Text(
                    text = "cl: ${it.sizeClass}, ",
                    style = MaterialTheme.typography.bodySmall,
                )

                is ScreenInfo.DimensionsInfo -> Text(
                    text = "w ${it.width}, h ${it.height}, ",
                    style = MaterialTheme.typography.bodySmall,
                )

                is ScreenInfo.DensityInfo -> Text(
                    text = "dpi ${it.dpi}",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
fun getScreenInfo(): List<ScreenInfo> {
    val configuration = LocalConfiguration.current
    // screenHeightDp and screenWidthDp are plain Ints in dp, and .dp wraps them as Dp for
    // DimensionsInfo.
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    val dpi = configuration.densityDpi
    // A new table is built on each call. It maps the size bits of screenLayout, isolated by
    // SCREENLAYOUT_SIZE_MASK, to a name, so size bits equal to SCREENLAYOUT_SIZE_LARGE give
    // "large".
    val screensize = SparseArray<String>().apply {
        put(Configuration.SCREENLAYOUT_SIZE_UNDEFINED, "undefined")
        put(Configuration.SCREENLAYOUT_SIZE_SMALL, "small")
        put(Configuration.SCREENLAYOUT_SIZE_NORMAL, "normal")
        put(Configuration.SCREENLAYOUT_SIZE_LARGE, "large")
        put(Configuration.SCREENLAYOUT_SIZE_XLARGE, "xlarge")
    }[configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK]
    // The !! throws if the masked size value has no entry in the table above.
    return listOf(
        ScreenInfo.SizeClassInfo(screensize!!),
        ScreenInfo.DimensionsInfo(screenWidth, screenHeight),
        ScreenInfo.DensityInfo(dpi),
    )
}
