package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperOutlinedCardColorsData

/**
 * An outlined card in one of the [com.peldenia.android_apps.keeper.compose.theme.KeeperCardColors]
 * presets, whose border colour travels with the card colours.
 */
@Composable
fun KeeperOutlinedCard(
    modifier: Modifier = Modifier,
    cardColors: KeeperOutlinedCardColorsData,
    shape: Shape = RoundedCornerShape(KeeperDimens.borderedCardCornerSize),
    content: @Composable ColumnScope.() -> Unit
) {
    OutlinedCard(
        modifier = modifier,
        shape = shape,
        colors = cardColors.cardColors,
        border = BorderStroke(KeeperDimens.borderedCardWidth, cardColors.borderColor),
        content = content
    )
}
