package com.peldenia.android_apps.keeper.filltourimpl

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.filltourapi.FillTourExposedUi
import com.peldenia.android_apps.keeper.filltourimpl.presentation.screen.PromptToEnabledThirdPartyAutofillScreen

/** Implementation of [FillTourExposedUi] interface. */
class FillTourExposedUiImpl : FillTourExposedUi {

    /**
     * Shows the prompt to enable third-party autofill in Chrome.
     * @param onCancel Callback to invoke when the user dismisses the prompt.
     * @param onComplete Callback to invoke when the user continues to Chrome's settings.
     */
    @Composable
    override fun Content(
        onCancel: () -> Unit,
        onComplete: () -> Unit,
    ) {
        PromptToEnabledThirdPartyAutofillScreen(
            onDismiss = onCancel,
            onContinue = onComplete,
        )
    }
}
