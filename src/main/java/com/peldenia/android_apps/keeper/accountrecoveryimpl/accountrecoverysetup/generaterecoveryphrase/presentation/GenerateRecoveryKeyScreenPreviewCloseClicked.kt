/*
 * A stateless Function0 singleton whose invoke does nothing when called.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

internal object GenerateRecoveryKeyScreenPreviewCloseClicked : Function0<Unit> {
    override fun invoke() {
    }
}
