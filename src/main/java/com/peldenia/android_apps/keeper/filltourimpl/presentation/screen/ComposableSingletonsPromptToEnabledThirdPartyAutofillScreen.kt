/*
 * Holds the fixed pieces of the prompt that asks the user to turn on third-party autofill: a globe
 * icon, one instruction text and a preview. Each piece is a composable lambda stored once in the
 * object. The icon and body need a ColumnScope receiver.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.filltourimpl.R
import com.peldenia.android_apps.keeper.filltourimpl.presentation.IconWithCircleBorder

/** Shared composable content of the third-party autofill prompt screen. */
internal object ComposableSingletonsPromptToEnabledThirdPartyAutofillScreen {
  /**
   * Draws the globe drawable inside the circular border helper.
   */
  val icon: @Composable ColumnScope.() -> Unit = {
    IconWithCircleBorder(painterResource(id = R.drawable.ic_globe_ffc700_24dp))
  }

  /**
   * Shows a single block of centred instructions, with no spacer or card.
   */
  val content: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(id = R.string.chrome_third_party_autofill_instructions_v2),
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center)
  }

  /**
   * Renders the prompt with empty dismiss and continue callbacks, so its buttons do nothing.
   */
  val preview: @Composable () -> Unit = {
    PromptToEnabledThirdPartyAutofillScreen(onDismiss = {}, onContinue = {})
  }
}
