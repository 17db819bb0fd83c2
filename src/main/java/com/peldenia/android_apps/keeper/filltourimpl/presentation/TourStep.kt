/*
 * Lists the fill tour's steps in order, each with a fixed ordinal from 1 to 4. isNotAfter compares
 * ordinals inclusively: Welcome against EnableAutofillService gives true, and a step against
 * itself also gives true.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import android.content.Intent

import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport

sealed class TourStep(val ordinal: Int) {
    companion object {
        fun isNotAfter(priorStep: TourStep, currentStep: TourStep) =
            priorStep.ordinal <= currentStep.ordinal
    }

    data object Welcome : TourStep(1)
    data object EnableAutofillService : TourStep(2)
    data class EnabledThirdPartyAutofillInChrome(
        val intent: Intent,
        val chromeVersion: ChromeThirdPartyAutofillSupport.ChromeVersion
    ) : TourStep(3)

    data object Finished : TourStep(4)
}
