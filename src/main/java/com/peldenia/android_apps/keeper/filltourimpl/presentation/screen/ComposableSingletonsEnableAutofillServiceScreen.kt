/*
 * Holds the fixed pieces of the screen that asks the user to pick the app as the autofill service:
 * an icon, a body and a preview. Each piece is a composable lambda stored once in the object, so
 * every access returns the same instance. The icon and body take a ColumnScope receiver and must
 * be called inside a column.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedCardAlert
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.filltourimpl.R
import com.peldenia.android_apps.keeper.filltourimpl.presentation.IconWithCircleBorder

/** Shared composable content of the enable-autofill-service screen. */
internal object ComposableSingletonsEnableAutofillServiceScreen {
  /**
   * Draws the down-arrow key drawable inside the circular border helper.
   */
  val icon: @Composable ColumnScope.() -> Unit = {
    IconWithCircleBorder(painterResource(id = R.drawable.ic_vpn_key_down_black_24dp))
  }

  /**
   * Stacks the centred instruction text, a large-padding gap and an info alert card. Swapping
   * these calls changes their vertical order.
   */
  val content: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(id = R.string.keeperfill_select_keeper_as_autofill_service),
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center)
    Spacer(modifier = Modifier.height(MaterialTheme.padding.large))
    KeeperOutlinedCardAlert(icon = R.drawable.ic_info_outline_black_24dp,
        title = stringResource(id = R.string.search_for_autofill_in_settings))
  }

  /**
   * Renders the whole screen with empty callbacks, so its buttons do nothing here.
   */
  val preview: @Composable () -> Unit = {
    EnableAutofillServiceScreen(
        onOpenSettings = {}, onDismiss = {})
  }
}
