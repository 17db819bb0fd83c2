/*
 * Draws a clickable icon that hands taps to the caller and keeps no state, so the caller must flip
 * its flag in onToggle. maskToggleIcon inverts a masked flag into this.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.clickable
import com.peldenia.android_apps.keeper.compose.R

@Composable
fun MaskToggleIcon(
    visible: Boolean,
    onToggle: () -> Unit
) {
    // When visible is true this picks ic_visibility_white_24dp. When isMasked is true, visible
    // arrives as false and the off icon is picked.
    val iconRes = if (visible) R.drawable.ic_visibility_white_24dp
    else R.drawable.ic_visibility_off_white_24dp

    Icon(
        painter = painterResource(iconRes),
        contentDescription = stringResource(R.string.fastfill_show_hide_description),
        modifier = Modifier.clickable(onClick = onToggle)
    )
}

/**
 * The mask toggle as record fields call it: the icon shows the state that a tap switches from.
 */
@Composable
fun maskToggleIcon(isMasked: Boolean, onMaskToggle: () -> Unit) {
    MaskToggleIcon(visible = !isMasked, onToggle = onMaskToggle)
}
