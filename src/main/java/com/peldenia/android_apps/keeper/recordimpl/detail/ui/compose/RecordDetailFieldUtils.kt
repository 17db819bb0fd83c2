/*
 * Shared pieces for record detail fields: title labels in the theme's label styles, and field
 * padding taken from KeeperPadding for the current MaterialTheme.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Composable
fun RecordDetailFieldTitle(
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    style: TextStyle = MaterialTheme.typography.labelMedium
) {
    Text(
        text = text,
        color = color,
        style = style
    )
}

@Composable
fun RecordDetailFieldOuterTitle(
    text: String
) {
    // Adds a small bottom gap below the outer title. No color is passed, so Text's default color
    // resolution applies.
    Text(
        text = text,
        modifier = Modifier.padding(bottom = KeeperPadding.padding(MaterialTheme).small),
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * The getter is composable because it reads the current theme, so it is evaluated on each access
 * and never cached.
 */
val recordDetailFieldPadding: Dp
    @Composable get() = KeeperPadding.padding(MaterialTheme).medium

val recordDetailInnerFieldPadding: Dp
    @Composable get() = KeeperPadding.padding(MaterialTheme).small
