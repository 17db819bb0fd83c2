/*
 * Holds a private composable lambda that draws a remove-circle drawable as an icon, announced with
 * the Delete string.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.autofill_impl.R

/**
 * The tint reads the error colour at composition, so the icon follows the active colour scheme,
 * including dark theme.
 */
private val DeleteIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_remove_circle_outline_24),
        contentDescription = stringResource(id = R.string.Delete),
        tint = MaterialTheme.colorScheme.error,
    )
}
