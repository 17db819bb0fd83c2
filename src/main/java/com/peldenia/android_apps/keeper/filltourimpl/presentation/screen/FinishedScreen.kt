/*
 * Shows the tour's closing step: a done button plus a looping Lottie animation whose current
 * progress picks the instruction line shown above it. AutofillAnimation reads the animation's
 * progress on each recomposition, turns it into an AutofillAnimationStep and hands that to
 * AnimatedAutofillInstructionText. That composable cross-fades between steps and gets each step's
 * string from getAutofillText. Near the end of each loop the step becomes null, the text fades
 * away, and playback pauses for two seconds before restarting.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.filltourimpl.R
import com.peldenia.android_apps.keeper.filltourimpl.presentation.tourScreenScaffold

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun FinishedScreen(
   onDismiss: () -> Unit, onFinishClick: () -> Unit
) {
    // The null is passed by position, so it fills the scaffold's third parameter. This only
    // compiles while that parameter stays third and the arguments before it stay in order.
    tourScreenScaffold(
        buttonText = stringResource(id = R.string.tour_done_button),
        onClick = onFinishClick,
        null,
        secondOnClick = onDismiss,
        content = {
            AutofillAnimation()
        }
    )
}

@Composable
internal fun AnimatedAutofillInstructionText(instructionalText: AutofillAnimationStep?) {
    // Old and new text fade over the same 1500 ms, so they overlap. A null target draws nothing,
    // so the previous instruction fades out to an empty row.
    AnimatedContent(
        targetState = instructionalText,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = {
            fadeIn(animationSpec = tween(1500)) togetherWith fadeOut(
                animationSpec = tween(
                    1500
                )
            )
        },
        label = "Instructional Text Animation",
    ) { targetText ->
        targetText?.let { AutofillInstructionText(getAutofillText(it)) }
    }
}

@Composable
internal fun AutofillInstructionText(instructionalText: String) {
    Text(
        text = instructionalText,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
internal fun AutofillAnimation() {
    // showAnimation feeds isPlaying below, so setting it to false freezes the Lottie progress
    // where it is.
    var showAnimation by remember { mutableStateOf(true) }
    var instructionalText by remember { mutableStateOf<AutofillAnimationStep?>(AutofillAnimationStep.KeeperAppears) }
    val coroutineScope = rememberCoroutineScope()

    val lottieResource = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.autofill_intro_animation))
    val lottieAnimationState = animateLottieCompositionAsState(
        composition = lottieResource.value,
        iterations = LottieConstants.IterateForever,
        isPlaying = showAnimation
    )

    // Progress runs from 0 to 1. For example, fromProgress maps 0.5 to a step, while 0.995 takes
    // the else branch and clears the text.
    instructionalText = if (lottieAnimationState.value < 0.99) {
        AutofillAnimationStep.fromProgress(lottieAnimationState.value)
    } else {
        // Near the end of the animation: pause for two seconds, then play again
        LaunchedEffect(Unit) {
            // The launch runs on the remembered scope, not on the effect's own scope. The
            // two-second pause therefore finishes even after progress wraps below 0.99 and the
            // LaunchedEffect leaves composition. While paused, progress stays at or above 0.99, so
            // the effect starts only once per loop.
            coroutineScope.launch {
                showAnimation = false
                delay(2000)
                showAnimation = true
            }
        }
        null
    }

    AnimatedAutofillInstructionText(instructionalText)
    Spacer(Modifier.height(MaterialTheme.keeperPadding.medium))
    LottieAnimation(
        composition = lottieResource.value,
        progress = { lottieAnimationState.value },
        modifier = Modifier.size(312.dp),
    )
}

/**
 * The instruction for each step of the animation, numbered 1 to 3 in step order.
 */
@Composable
internal fun getAutofillText(step: AutofillAnimationStep): String = when (step) {
    // The when has no else branch, so it must cover every step. A new AutofillAnimationStep case
    // will not compile until it gets a string here.
    AutofillAnimationStep.KeeperAppears -> stringResource(R.string.android_autofill_instruction_text_1)
    AutofillAnimationStep.KeeperDoesNotAppear -> stringResource(R.string.android_autofill_instruction_text_2)
    AutofillAnimationStep.CreateOrAssociateRecord -> stringResource(R.string.android_autofill_instruction_text_3)
}
