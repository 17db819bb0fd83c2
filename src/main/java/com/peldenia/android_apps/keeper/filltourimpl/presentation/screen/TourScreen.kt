/*
 * Renders the autofill setup tour as an optional information dialog plus a full-size animated area
 * that shows one page per TourStep. Each page's buttons call the callbacks passed in, and every
 * page's dismiss or skip goes to onSkipClick. When state.step changes, the animation direction
 * comes from comparing priorStep with step. The Chrome third-party step carries an Intent and a
 * Chrome version, which are unpacked and handed back through onThirdPartyAutofillResult.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport
import com.peldenia.android_apps.keeper.compose.theme.KeeperAnimations
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog
import com.peldenia.android_apps.keeper.filltourimpl.presentation.TourStep

@Composable
fun TourScreen(
    state: TourScreenState,
    onSkipClick: () -> Unit,
    onWelcomeSetUpClick: () -> Unit,
    onEnableAutofillClick: () -> Unit,
    onDoneClick: () -> Unit,
    onInfoDialogDismiss: () -> Unit,
    onThirdPartyAutofillResult: (Intent, ChromeThirdPartyAutofillSupport.ChromeVersion) -> Unit,
) {
    // The dialog is composed only while infoDialogState is non-null, and it sits on top of the
    // current step page rather than replacing it.
    state.infoDialogState?.let { informationTypeDialogState ->
        InformationTypeDialog(
            title = informationTypeDialogState.title,
            text = informationTypeDialogState.text,
            dismissButton = informationTypeDialogState.dismissButtonText,
            dismiss = onInfoDialogDismiss
        )
    }

    // The content is keyed on state.step, so a new step value starts the transition, and
    // transitionSpec picks scale-up or scale-down from the same state.
    AnimatedContent(
        modifier = Modifier.fillMaxSize(),
        targetState = state.step,
        transitionSpec = { (screenTransform(state, this@AnimatedContent)) },
        label = "Screen Enter/Exit Animation"
    ) { step ->
        when (step) {
            TourStep.Welcome -> {
                WelcomeScreen(
                    onSkipClick = onSkipClick,
                    onSetUpClick = onWelcomeSetUpClick
                )
            }

            TourStep.EnableAutofillService -> EnableAutofillServiceScreen(
                onDismiss = onSkipClick,
                onOpenSettings = onEnableAutofillClick
            )

            is TourStep.EnabledThirdPartyAutofillInChrome -> PromptToEnabledThirdPartyAutofillScreen(
                onDismiss = onSkipClick,
                onContinue = { invokeThirdPartyAutofillCallback(onThirdPartyAutofillResult, step) }
            )

            TourStep.Finished -> FinishedScreen(
                onDismiss = onSkipClick,
                onFinishClick = onDoneClick
            )
        }
    }
}

/**
 * The cast succeeds only because the caller is the EnabledThirdPartyAutofillInChrome branch; any
 * other step would throw ClassCastException. Destructuring takes component1 as the Intent and
 * component2 as the Chrome version.
 */
private fun invokeThirdPartyAutofillCallback(
    onResult: (Intent, ChromeThirdPartyAutofillSupport.ChromeVersion) -> Unit,
    step: TourStep
) {
    val (intent, chromeVersion) = (step as TourStep.EnabledThirdPartyAutofillInChrome)
    onResult.invoke(intent, chromeVersion)
}

/**
 * Scales down when TourStep.isNotAfter(priorStep, step) is false and scales up otherwise, so the
 * direction depends entirely on how isNotAfter orders the two steps.
 */
private fun screenTransform(
    state: TourScreenState,
    scope: AnimatedContentTransitionScope<TourStep>
): ContentTransform {
    if (!TourStep.isNotAfter(state.priorStep, state.step)) {
        return KeeperAnimations.scaleDownTransition()
    }

    return KeeperAnimations.scaleUpTransition()
}
