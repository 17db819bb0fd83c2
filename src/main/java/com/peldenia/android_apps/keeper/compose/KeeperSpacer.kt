/*
 * Spacers of fixed sizes, each taking one step of the app's padding scale. Each reads its size
 * from MaterialTheme.padding inside a KeeperPadding scope. Horizontal spacers set only a width and
 * vertical ones only a height, so each adds space along one axis only. Each lower-case function
 * just calls its capitalized twin, so a size is changed in one place. The scale offers Large and
 * XLarge only for vertical spacing.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Composable
fun HorizontalSpacerMedium() {
    // The padding property resolves only inside the with(KeeperPadding) block, so every spacer
    // here wraps its lookup in that call.
    Spacer(Modifier.width(with(KeeperPadding) { MaterialTheme.padding.medium }))
}

@Composable
fun HorizontalSpacerSmall() {
    Spacer(Modifier.width(with(KeeperPadding) { MaterialTheme.padding.small }))
}

@Composable
fun HorizontalSpacerStandard() {
    Spacer(Modifier.width(with(KeeperPadding) { MaterialTheme.padding.standard }))
}

@Composable
fun HorizontalSpacerXSmall() {
    Spacer(Modifier.width(with(KeeperPadding) { MaterialTheme.padding.xSmall }))
}

@Composable
fun VerticalSpacerLarge() {
    // This is the only vertical-only step besides XLarge, and it has no horizontal spacer.
    Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding.large }))
}

@Composable
fun VerticalSpacerMedium() {
    Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding.medium }))
}

@Composable
fun VerticalSpacerSmall() {
    Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding.small }))
}

@Composable
fun VerticalSpacerStandard() {
    Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding.standard }))
}

@Composable
fun VerticalSpacerXLarge() {
    Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding.xLarge }))
}

@Composable
fun VerticalSpacerXSmall() {
    Spacer(Modifier.height(with(KeeperPadding) { MaterialTheme.padding.xSmall }))
}

/*
 * Lower-case names of the same spacers, as most screens call them.
 */
@Composable
fun horizontalSpacerMedium() = HorizontalSpacerMedium()

/**
 * Every lower-case function here takes no arguments and emits exactly what its twin does.
 */
@Composable
fun horizontalSpacerSmall() = HorizontalSpacerSmall()

@Composable
fun horizontalSpacerStandard() = HorizontalSpacerStandard()

@Composable
fun horizontalSpacerXSmall() = HorizontalSpacerXSmall()

@Composable
fun verticalSpacerLarge() = VerticalSpacerLarge()

@Composable
fun verticalSpacerMedium() = VerticalSpacerMedium()

@Composable
fun verticalSpacerSmall() = VerticalSpacerSmall()

@Composable
fun verticalSpacerStandard() = VerticalSpacerStandard()

@Composable
fun verticalSpacerXLarge() = VerticalSpacerXLarge()

/**
 * The last wrapper keeps the list in the same order as the capitalized spacers above.
 */
@Composable
fun verticalSpacerXSmall() = VerticalSpacerXSmall()
