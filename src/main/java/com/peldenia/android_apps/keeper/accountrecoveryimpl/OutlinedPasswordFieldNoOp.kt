/*
 * Singleton no-op callback; invoke has an empty body and returns Unit.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

internal object OutlinedPasswordFieldNoOp : () -> Unit {
    override fun invoke() { }
}
