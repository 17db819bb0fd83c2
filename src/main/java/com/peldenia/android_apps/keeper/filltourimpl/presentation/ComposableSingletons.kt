package com.peldenia.android_apps.keeper.filltourimpl.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.filltourimpl.R

/** Composable lambdas used by the tour screen scaffold. */
object TourScreenScaffoldComposables {
    /** Empty content slot. */
    val emptyContent: @Composable () -> Unit = {}

    /** Close icon shown in the scaffold. */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close_black_24dp),
            stringResource(R.string.Close),
        )
    }
}
