/*
 * Provides composable slot lambdas for the Get Started screen's top app bar: a localized title and
 * a close icon.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText

val startedTitleLambda: @Composable () -> Unit = {
  KeeperTopAppBarTitleText(stringResource(R.string.Get_Started))
}

/**
 * The content description gives screen readers a localized label for the icon.
 */
val closeIconLambda: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Filled.Close,
    contentDescription = stringResource(R.string.Close)
  )
}
