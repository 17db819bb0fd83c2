package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.compose.theme.KeeperCardColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperOutlinedCardColorsData

/**
 * A filled card in one of the [KeeperCardColors] presets.
 */
@Composable
fun keeperCard(
    modifier: Modifier = Modifier,
    colors: CardColors = KeeperCardColors.surfaceContainerLowest,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        content = content
    )
}

/**
 * An outlined card in one of the [KeeperCardColors] outlined presets; the border takes the
 * preset's border color.
 */
@Composable
fun keeperOutlinedCard(
    modifier: Modifier = Modifier,
    colors: KeeperOutlinedCardColorsData = KeeperCardColors.surfaceOutlined,
    content: @Composable ColumnScope.() -> Unit
) {
    OutlinedCard(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = colors.cardColors,
        border = BorderStroke(KeeperDimens.borderedCardWidth, colors.borderColor),
        content = content
    )
}
