/*
 * Holds three composable lambdas for the password generator history screen: the top app bar title,
 * a close icon and a clear-history icon, each reading its text and drawable from resources.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

internal object ComposableSingletonsPasswordGeneratorHistoryScreen {

  val titleText: @Composable () -> Unit = {
    KeeperTopAppBarTitleText(
      stringResource(R.string.generator_history),
    )
  }

  /**
   * The content description gives the close icon a spoken label for accessibility services.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_close_black_24dp), contentDescription =
        stringResource(R.string.Close))
  }

  val clearHistoryIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_delete_outline_black_24dp), contentDescription =
        stringResource(R.string.clear_generatory_history))
  }
}
