/*
 * Centers caller content between two colored side panes on wide screens. A full-size Row splits
 * its width 1:2:1 among three columns: the outer two are empty and painted with the outside-pane
 * color, and the transparent middle one hosts the content, top-start aligned.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.peldenia.android_apps.keeper.compose.R

@Composable
fun CenterPaneLayout(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Left filler: weight 1 of a total of 4, so it takes a quarter of the width, e.g. 300 of
        // 1200 px.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.tablet_center_pane_outside))
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        }

        // Weight 2 gives the center half the width, e.g. 600 of 1200 px.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .size(dimensionResource(id = R.dimen.tablet_center_view_width))
                .background(Color.Transparent)
                .weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }

        // Mirrors the left filler so the center pane stays centered.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.tablet_center_pane_outside))
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        }
    }
}

@Composable
private fun Preview() {
    // With empty content, only the two colored side panes show.
    CenterPaneLayout {}
}
