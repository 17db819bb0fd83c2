/*
 * Holds the password generator screen's title and icon content as composable lambdas. Because they
 * are object properties, each lambda is a single instance reused on every recomposition instead of
 * being rebuilt. Each lambda looks up its text and drawable when it is composed.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

object ComposableSingletonsPasswordGeneratorScreen {
  val titleLambda: @Composable () -> Unit = {
    KeeperTopAppBarTitleText(
        text = stringResource(R.string.password_generator),
    )
  }

  /**
   * The contentDescription gives screen readers a label for the close icon.
   */
  val closeIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_black_24dp),
        contentDescription = stringResource(id = R.string.Close)
    )
  }

  val historyIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_restore_white_24dp),
        contentDescription = stringResource(id = R.string.record_history)
    )
  }
}
