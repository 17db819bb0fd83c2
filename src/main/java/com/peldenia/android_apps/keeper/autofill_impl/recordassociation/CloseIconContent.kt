/*
 * Holds a private composable lambda that draws a back-arrow icon, announced to accessibility
 * services with the Close string.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.autofill_impl.R

/**
 * The auto-mirrored arrow flips under right-to-left layouts, and the description resolves per
 * locale.
 */
private val CloseIconContent: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.Close),
        )
    }
