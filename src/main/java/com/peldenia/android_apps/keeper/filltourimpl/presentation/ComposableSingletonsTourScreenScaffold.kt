/*
 * Defines two top-level composable lambdas, each built once and shared by every caller: one
 * renders nothing, the other renders a close icon.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.filltourimpl.R

/**
 * Fills a required composable slot while drawing nothing.
 */
val emptyContentLambda: @Composable () -> Unit = { }

/**
 * The description comes from a string resource, so accessibility services read it in the current
 * locale.
 */
val closeIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.Close)
    )
}
