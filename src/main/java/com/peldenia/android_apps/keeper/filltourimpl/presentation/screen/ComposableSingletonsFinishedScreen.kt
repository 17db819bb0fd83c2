/*
 * Holds the fixed pieces of the screen shown when autofill setup is done. The header stacks the
 * logo, a done message and the autofill animation. A second lambda turns the current animation
 * step into its instruction text. Its receiver and parameter match the content lambda of Compose's
 * AnimatedContent, where the parameter is the state being shown. Each lambda is stored once in the
 * object and reused on every access.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.filltourimpl.R

/** Shared composable content of the finished screen. */
internal object ComposableSingletonsFinishedScreen {
  /**
   * The logo is fixed at 168 by 32 dp. An extra-large gap follows it, and a small gap sits between
   * the message and the animation.
   */
  val header: @Composable ColumnScope.() -> Unit = {
    Image(painter = painterResource(id = R.drawable.keeperfill_logo),
        contentDescription = stringResource(R.string.fastfill_app_name),
        modifier = Modifier.size(width = 168.dp,
            height = 32.dp))
    Spacer(modifier = Modifier.height(MaterialTheme.padding.extraLarge))
    Text(stringResource(R.string.autofill_setup_done),
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center)
    Spacer(modifier = Modifier.height(MaterialTheme.padding.small))
    AutofillAnimation()
  }

  // Instruction text for the current animation step; nothing is shown while no step is set.
  val animationStepContent: @Composable AnimatedContentScope.(AutofillAnimationStep?) -> Unit = { step ->
    when (step) {
      // Each of the three steps maps to its own instruction string, in order from the first string
      // to the third.
      AutofillAnimationStep.KeeperAppears ->
        AutofillInstructionText(stringResource(R.string.android_autofill_instruction_text_1))
      AutofillAnimationStep.KeeperDoesNotAppear ->
        AutofillInstructionText(stringResource(R.string.android_autofill_instruction_text_2))
      AutofillAnimationStep.CreateOrAssociateRecord ->
        AutofillInstructionText(stringResource(R.string.android_autofill_instruction_text_3))
      null -> {}
    }
  }

  /**
   * Renders the finished screen with empty dismiss and finish callbacks, so its buttons do nothing
   * here.
   */
  val preview: @Composable () -> Unit = {
    FinishedScreen(onDismiss = {}, onFinishClick = {})
  }
}
