/*
 * Draws a horizontal row of tappable color dots and reports which one the user taps.
 * ColorIndicatorStrip walks a fixed table of names and drawables, marks the dot whose key equals
 * selectedDot, and passes each tapped key to updateColorSelection. It keeps no selection state of
 * its own, so the caller must pass the new value back as selectedDot for the highlight to move.
 */
package com.peldenia.android_apps.keeper.colorindicator.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.colorindicator.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.dotBackground
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.dotBorder
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding

@Composable
fun ColorIndicatorStrip(
    selectedDot: String,
    updateColorSelection: (String) -> Unit
) {
    // SpaceAround spreads the seven dots evenly across the padded full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.keeperPadding.horizontalPadding,
                top = MaterialTheme.keeperPadding.topPadding,
                end = MaterialTheme.keeperPadding.horizontalPadding,
                bottom = MaterialTheme.keeperPadding.bottomPadding
            ),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // Each pair is (selected drawable, unselected drawable), and mapOf keeps insertion order,
        // so "none" is drawn first and "gray" last.
        val colors = mapOf(
            "none" to (R.drawable.no_color_selected to R.drawable.no_color_unselected),
            "red" to (R.drawable.red_selected to R.drawable.red_unselected),
            "green" to (R.drawable.green_selected to R.drawable.green_unselected),
            "blue" to (R.drawable.blue_selected to R.drawable.blue_unselected),
            "orange" to (R.drawable.orange_selected to R.drawable.orange_unselected),
            "yellow" to (R.drawable.yellow_selected to R.drawable.yellow_unselected),
            "gray" to (R.drawable.gray_selected to R.drawable.gray_unselected)
        )

        // Matching uses exact string equality, so a selectedDot such as "Red" or "" leaves every
        // dot unselected, while "blue" selects only the fourth dot.
        colors.forEach { (key, resources) ->
            ColorDot(
                isSelected = selectedDot == key,
                selectedRes = resources.first,
                unselectedRes = resources.second,
                onClick = { updateColorSelection(key) }
            )
        }
    }
}

/**
 * Declared on RowScope so it can only be called inside a Row, and it switches between two separate
 * drawables rather than tinting a shared one.
 */
@Composable
private fun RowScope.ColorDot(
    isSelected: Boolean,
    @DrawableRes selectedRes: Int,
    @DrawableRes unselectedRes: Int,
    onClick: () -> Unit
) {
    Box(modifier = Modifier.clickable { onClick() }) {
        // The same corner radius shapes both the background fill and the 1.dp outline, so the
        // outline follows the filled area.
        Image(
            painter = painterResource(if (isSelected) selectedRes else unselectedRes),
            contentDescription = null,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.dotBackground, RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
                .border(1.dp, MaterialTheme.colorScheme.dotBorder, RoundedCornerShape(MaterialTheme.keeperDimens.cornerRadius))
        )
    }
}
