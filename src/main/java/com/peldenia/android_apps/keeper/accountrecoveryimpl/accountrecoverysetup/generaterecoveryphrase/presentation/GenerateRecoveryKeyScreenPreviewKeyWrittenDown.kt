/*
 * A stateless Function1 singleton that accepts the checked flag and discards it unused.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

internal object GenerateRecoveryKeyScreenPreviewKeyWrittenDown : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
    }
}
