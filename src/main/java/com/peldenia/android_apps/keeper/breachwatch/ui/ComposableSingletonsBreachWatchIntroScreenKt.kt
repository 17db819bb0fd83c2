/*
 * Keeps composable lambdas that are built once and reused: a button label from the lets_begin
 * string, and two BreachWatchIntroScreen calls that differ only in their first Boolean argument.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.compose.KeeperButtonText

object `ComposableSingletons$BreachWatchIntroScreenKt` {
   // Label of the intro screen's start button.
   internal val lambda_1: @Composable RowScope.() -> Unit = {
      KeeperButtonText(stringResource(R.string.lets_begin))
   }

   /**
    * Passes true and two lambdas that do nothing.
    */
   internal val lambda_2: @Composable () -> Unit = {
      BreachWatchIntroScreen(true, {}, {})
   }

   /**
    * Makes the same call with false.
    */
   internal val lambda_3: @Composable () -> Unit = {
      BreachWatchIntroScreen(false, {}, {})
   }
}
