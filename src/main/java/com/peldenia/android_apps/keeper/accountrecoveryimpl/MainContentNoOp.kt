/*
 * Singleton () -> Unit whose empty invoke makes calling it do nothing.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

internal object MainContentNoOp : () -> Unit {
    override fun invoke() { }
}
