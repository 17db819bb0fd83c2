/*
 * Keeps the scan results screen's reusable composable lambdas: a button label from the scan
 * callout title string, and one ScanResultsView call made with fixed empty arguments.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchScanReport
import com.peldenia.android_apps.keeper.compose.KeeperButtonText

object `ComposableSingletons$ScanResultsViewKt` {
   internal val lambda_1: @Composable RowScope.() -> Unit = {
      KeeperButtonText(stringResource(R.string.breachwatch_scan_callout_title))
   }

   /**
    * Passes the NA report, true, an empty list and set, a zero Dp, and five lambdas that do
    * nothing, the first of which takes three arguments.
    */
   internal val lambda_2: @Composable () -> Unit = {
      ScanResultsView(
         BreachWatchScanReport.NA,
         true,
         emptyList(),
         emptySet(),
         Dp(0f),
         { _, _, _ -> },
         {},
         {},
         {},
         {}
      )
   }
}
