/*
 * A stateless Function0 singleton; invoking it has no effect and returns Unit.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

internal object GenerateRecoveryKeyScreenPreviewDownloadClicked : Function0<Unit> {
    override fun invoke() {
    }
}
