/*
 * A stateless Function0 singleton whose invoke ignores the call and returns Unit.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

internal object GenerateRecoveryKeyScreenPreviewCopyClicked : Function0<Unit> {
    override fun invoke() {
    }
}
