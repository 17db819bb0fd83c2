package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

/**
 * Does nothing when invoked; it only satisfies a Function0 parameter.
 */
internal object GenerateRecoveryKeyScreenPreviewSetRecoveryPhraseClicked : Function0<Unit> {
    override fun invoke() {
    }
}
