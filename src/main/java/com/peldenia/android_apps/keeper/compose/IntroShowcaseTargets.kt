package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A showcase step: its [index], the target's [coordinates], the [style] used to highlight it
 * and the [content] drawn for it.
 */
data class IntroShowcaseTargets(
    val index: Int,
    val coordinates: LayoutCoordinates,
    val style: ShowcaseStyle = ShowcaseStyle.default,
    val content: @Composable BoxScope.() -> Unit
)
