/*
 * Builds a progress dialog for the dashboard: lambda_1 draws a circular spinner in the
 * keeper_yellow color, and lambda_2 shows that spinner as the content of a Dialog.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.window.Dialog
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens

object `ComposableSingletons$DashboardViewKt` {
   /**
    * with(KeeperDimens) puts the dimens extension on MaterialTheme in scope, and the spinner's
    * size and stroke width come from it.
    */
   internal val lambda_1: @Composable () -> Unit = {
      with(KeeperDimens) {
         CircularProgressIndicator(
            modifier = Modifier.size(MaterialTheme.dimens.progressLarge),
            color = colorResource(R.color.keeper_yellow),
            strokeWidth = MaterialTheme.dimens.progressThickness
         )
      }
   }

   // Progress dialog that cannot be dismissed by the user.
   internal val lambda_2: @Composable () -> Unit = {
      Dialog(onDismissRequest = {}, content = lambda_1)
   }
}
