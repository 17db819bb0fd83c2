/*
 * Builds the progress animation for a circular indicator by pairing a TotpProgressObjectAnimator
 * with a new TotpRefreshCalculator.
 */
package com.peldenia.android_apps.keeper.common.totp

import com.google.android.material.progressindicator.CircularProgressIndicator

object TotpProgressAnimationFactory {
    fun create(
        progressBar: CircularProgressIndicator
    ): TotpProgressAnimationHelper =
        TotpProgressObjectAnimator(
            progressBar,
            TotpRefreshCalculator(),
        )
}
