/*
 * Holds the fixed pieces of the welcome screen: the app logo, a one-paragraph description and a
 * preview. Each piece is a composable lambda stored once in the object and reused on every access.
 * The logo and description take a ColumnScope receiver and must be placed inside a column.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.filltourimpl.R

/** Shared composable content of the welcome screen. */
internal object ComposableSingletonsWelcomeScreen {
  /**
   * Uses the same drawable, content description and 168 by 32 dp size as the header of the
   * finished screen.
   */
  val logo: @Composable ColumnScope.() -> Unit = {
    Image(painter = painterResource(id = R.drawable.keeperfill_logo),
        contentDescription = stringResource(R.string.fastfill_app_name),
        modifier = Modifier.size(width = 168.dp,
            height = 32.dp))
  }

  /**
   * Shows the centred description in the large body style.
   */
  val description: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.keeperfill_description),
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center)
  }

  /**
   * Renders the welcome screen with empty skip and set-up callbacks, so its buttons do nothing.
   */
  val preview: @Composable () -> Unit = {
    WelcomeScreen(onSkipClick = {}, onSetUpClick = {})
  }
}
