/*
 * Draws a dice icon that calls onRoll when tapped and then spins three full turns. A rolling flag
 * turns clicks off for the whole spin, so a second tap cannot start an overlapping animation.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R
import kotlinx.coroutines.launch

@Composable
fun DiceAnimation(
   onRoll: () -> Unit,
) {

   // True from the tap until the spin ends, and it drives clickable's enabled flag.
   var rolling by remember { mutableStateOf(false) }
   val angle = remember { Animatable(0f) }
   val scope = rememberCoroutineScope()

   val dicePressInteractionSource = remember { MutableInteractionSource() }

   // Keyed on scope, onRoll and angle, so the same click handler is kept until one of them
   // changes.
   val startRolling: () -> Unit = remember(scope, onRoll, angle) {
      {
         rolling = true
         scope.launch {
            // onRoll runs in the coroutine before animateTo suspends, so the new value arrives as
            // the spin starts.
            onRoll()
            // With Restart, each of the three 300 ms linear passes jumps back to 0 and turns to
            // 360, giving three turns in about 900 ms.
            angle.animateTo(
               targetValue = 360f,
               animationSpec = repeatable(
                  iterations = 3,
                  animation = tween(300, easing = LinearEasing),
                  repeatMode = RepeatMode.Restart
               )
            )
            rolling = false
            // If the angle were left at 360, the next animateTo(360f) would have no distance to
            // cover and the dice would not spin.
            angle.snapTo(0f) //reset for rerolling
         }
      }
   }

   Icon(
      painter = painterResource(R.drawable.ic_dice_black_24dp),
      contentDescription = stringResource(id = R.string.tool_tip_password_generator_body),
      modifier = Modifier
         .size(KeeperDimens.iconSize)
         .clickable(
            enabled = !rolling,
            interactionSource = dicePressInteractionSource,
            indication = null,
            onClick = startRolling
         )
         .rotate(angle.value)
   )
}
