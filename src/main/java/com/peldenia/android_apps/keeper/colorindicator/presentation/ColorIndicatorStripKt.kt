/*
 * Draws a row of seven tappable color dots, one per color name, and reports the tapped name
 * upward. ColorIndicatorStrip builds an ordered table from name to drawable ids and calls ColorDot
 * for each entry, flagging the entry that equals selectedColor. ColorDot picks the matching
 * drawable and draws it on a themed rounded background and border. The strip keeps no selection
 * state, so the caller must pass the new name back as selectedColor for the highlight to move.
 */
package com.peldenia.android_apps.keeper.colorindicator.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.colorindicator.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import androidx.compose.material3.MaterialTheme

/**
 * The receiver is RowScope, so this can be called only inside a Row's content. isSelected only
 * picks the drawable, and the background and border are the same in both states.
 */
@Composable
fun RowScope.ColorDot(
    isSelected: Boolean,
    selectedDrawable: Int,
    unselectedDrawable: Int,
    onClick: () -> Unit
) {
    // The Box around the image takes the click, so the whole dot is tappable. onClick takes no
    // argument, and the caller binds the color name.
    Box(
        modifier = Modifier.clickable { onClick() }
    ) {
        // contentDescription is null, so the dot has no text label for accessibility services.
        Image(
            painter = painterResource(id = if (isSelected) selectedDrawable else unselectedDrawable),
            contentDescription = null,
            modifier = Modifier
                .background(
                    with(KeeperColors) { MaterialTheme.colorScheme.colorIndicatorBackground },
                    shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.dimens.cornerRadius })
                )
                .border(1.dp, with(KeeperColors) { MaterialTheme.colorScheme.colorIndicatorBorder },
                    shape = RoundedCornerShape(with(KeeperDimens) { MaterialTheme.dimens.cornerRadius })
                )
        )
    }
}

@Composable
fun ColorIndicatorStrip(
    selectedColor: String,
    onColorSelected: (String) -> Unit
) {
    // Holds one color's two drawable ids: selected when the name matches selectedColor, unselected
    // otherwise.
    data class DotColors(val selected: Int, val unselected: Int)

    // SpaceBetween spreads the dots across the full width inside the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = with(KeeperPadding) { MaterialTheme.padding.horizontal },
                top = with(KeeperPadding) { MaterialTheme.padding.top },
                end = with(KeeperPadding) { MaterialTheme.padding.horizontal },
                bottom = with(KeeperPadding) { MaterialTheme.padding.bottom }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // linkedMapOf keeps insertion order, so the dots run left to right as none, red, green,
        // blue, orange, yellow, gray.
        val colors = linkedMapOf(
            "none" to DotColors(
                selected = R.drawable.no_color_selected,
                unselected = R.drawable.no_color_unselected
            ),
            "red" to DotColors(
                selected = R.drawable.red_selected,
                unselected = R.drawable.red_unselected
            ),
            "green" to DotColors(
                selected = R.drawable.green_selected,
                unselected = R.drawable.green_unselected
            ),
            "blue" to DotColors(
                selected = R.drawable.blue_selected,
                unselected = R.drawable.blue_unselected
            ),
            "orange" to DotColors(
                selected = R.drawable.orange_selected,
                unselected = R.drawable.orange_unselected
            ),
            "yellow" to DotColors(
                selected = R.drawable.yellow_selected,
                unselected = R.drawable.yellow_unselected
            ),
            "gray" to DotColors(
                selected = R.drawable.gray_selected,
                unselected = R.drawable.gray_unselected
            )
        )

        // At most one dot is highlighted. For example, "gray" highlights the last dot, while a
        // name not in the table, such as "purple", leaves every dot unselected.
        colors.entries.forEach { colorEntry ->
            ColorDot(
                isSelected = selectedColor == colorEntry.key,
                selectedDrawable = colorEntry.value.selected,
                unselectedDrawable = colorEntry.value.unselected
            ) {
                // The key is sent even if this dot is already selected, so tapping it reports the
                // same name again.
                onColorSelected(colorEntry.key)
            }
        }
    }
}
