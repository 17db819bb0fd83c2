/*
 * A stateless Function0 singleton whose invoke does nothing, so calling it changes no state.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

internal object GenerateRecoveryKeyScreenPreviewNewPassPhraseWarningAcknowledged : Function0<Unit> {
    override fun invoke() {
    }
}
