/*
 * Chooses the next tour step from the welcome flag and a status snapshot; the branches are checked
 * top to bottom and the first match wins.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import javax.inject.Inject

internal class TourStepHelper @Inject constructor() {
    operator fun invoke(welcomeCompleted: Boolean, tourStatusActivityData: TourStatusActivityData) =
        when {
            !tourStatusActivityData.isAutofillSupported -> {
                TourStep.Finished
            }

            // Even with the service enabled, the tour continues while a Chrome prompt is pending.
            tourStatusActivityData.isKeeperAutofillEnabled && tourStatusActivityData.shouldEnabledAutofillInChrome !is EnabledThirdPartyAutofillModeInChrome.ShouldPrompt -> {
                TourStep.Finished
            }

            welcomeCompleted.not() -> {
                TourStep.Welcome
            }

            // The Chrome step wins over the service step: with the service off, welcome done and a
            // prompt pending, the Chrome step comes first.
            tourStatusActivityData.shouldEnabledAutofillInChrome is EnabledThirdPartyAutofillModeInChrome.ShouldPrompt -> {
                TourStep.EnabledThirdPartyAutofillInChrome(
                    tourStatusActivityData.shouldEnabledAutofillInChrome.intent,
                    tourStatusActivityData.shouldEnabledAutofillInChrome.chromeVersion
                )
            }

            else -> {
                TourStep.EnableAutofillService
            }
        }
}
