/*
 * A stateless Function0 singleton; invoking it performs no action and returns Unit.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

internal object GenerateRecoveryKeyScreenPreviewNewPassPhraseWarningCanceled : Function0<Unit> {
    override fun invoke() {
    }
}
