/*
 * Singleton no-op callback whose invoke body is empty.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

internal object RecoveryChangePasswordScreenNoOp : () -> Unit {
    override fun invoke() { }
}
