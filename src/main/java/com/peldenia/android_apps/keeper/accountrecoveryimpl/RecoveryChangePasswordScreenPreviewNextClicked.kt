/*
 * Callback object that ignores every call, returning Unit at once.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

internal object RecoveryChangePasswordScreenPreviewNextClicked : () -> Unit {
    override fun invoke() { }
}
