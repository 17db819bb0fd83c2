/*
 * Provides building blocks for a list-item row: LazyRow lays out a full-width, padded, vertically
 * centred Row, and inside it LazyRowMiddle is a weighted Column that takes the space left beside
 * fixed-width pieces such as the tinted start image and the end icon button. LazyRowMiddle is an
 * extension on RowScope, so it can only be called inside a Row's content, such as LazyRow's. The
 * preview puts three rows of text into a LazyColumn.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * Tints the image with the theme's onSurface colour by default; passing null for filter draws the
 * painter's own colours.
 */
@Composable
fun LazyRowStartImage(
    painter: Painter, contentDescription: String,
    filter: ColorFilter? = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
    modifier: Modifier = Modifier
) {

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .padding(
                horizontal = KeeperPadding.getPadding(MaterialTheme).small
            ),
        colorFilter = filter,
    )
}

@Composable
fun LazyRow(
    modifier: Modifier = Modifier,
    content: @Composable (RowScope.() -> Unit)
) {
    // fillMaxWidth lets the weighted middle column stretch and push the end button to the far
    // edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(KeeperPadding.getPadding(MaterialTheme).small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        content()
    }
}

@Composable
fun RowScope.LazyRowMiddle(
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)
) {
    // weight(1f) gives this column all width not taken by unweighted siblings, so long text wraps
    // instead of pushing the end button out of view; the preview's long third entry shows this.
    Column(
        modifier = modifier
            .padding(horizontal = KeeperPadding.getPadding(MaterialTheme).small)
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun LazyRowEndButton(
    onClick: () -> Unit,
    icon: Painter, contentDescription: String,
    tint: Color = MaterialTheme.colorScheme.onSurface,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The lambda wraps onClick, so the caller's function runs on each tap.
        IconButton(onClick = { onClick() }) {
            Icon(icon, contentDescription, tint = tint)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewRow() {

    val things = listOf(
        listOf(
            "This is the first row of text to show",
            "Another line"
        ),
        listOf(
            "Second thing is some other text",
            "A bit more"
        ),
        listOf(
            "This is some really long text to see that it wraps without any problems. Looking good without any problems",
            "Something else here"
        )
    )

    PreviewKeeperTheme {

        LazyColumn {

            // Each inner list becomes one row, with its strings stacked as separate Text lines.
            items(things) { thing ->
                LazyRow {
                    LazyRowMiddle {
                        thing.forEach { Text(it) }
                    }
                }
            }

        }
    }
}
