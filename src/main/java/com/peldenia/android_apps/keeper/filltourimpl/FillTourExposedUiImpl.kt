package com.peldenia.android_apps.keeper.filltourimpl

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.filltourapi.FillTourExposedUi
import com.peldenia.android_apps.keeper.filltourimpl.presentation.screen.PromptToEnabledThirdPartyAutofillScreen

/** Implementation of [FillTourExposedUi] interface. */
class FillTourExposedUiImpl : FillTourExposedUi {

    /**
     * Show the prompt to enable third-party autofill.
     * @param onConfirm Callback to invoke when the user confirms.
     * @param onDismiss Callback to invoke when the user dismisses.
     */
    @Composable
    override fun FillTourPromptToEnabledThirdPartyAutofillScreen(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Callbacks are passed by position, so their order must match the screen's parameters:
        // confirm first, then dismiss.
        PromptToEnabledThirdPartyAutofillScreen(
            onConfirm,
            onDismiss,
        )
    }
}
