/*
 * Stateless callback object: invoking it does nothing and returns Unit.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

internal object ConfirmMasterPasswordTextFieldNoOp : () -> Unit {
    override fun invoke() { }
}
