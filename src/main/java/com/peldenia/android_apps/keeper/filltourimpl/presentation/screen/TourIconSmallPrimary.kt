package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The small icon at the top of a tour step, centred in a 48dp box and tinted with the primary colour.
 */
@Composable
internal fun TourIconSmallPrimary(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.primary) {
        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            content()
        }
    }
}
