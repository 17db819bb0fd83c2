/*
 * Empty-bodied () -> Unit singleton; invoking it has no effect.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

internal object RecoveryChangePasswordScreenPreviewAcknowledgeToast : () -> Unit {
    override fun invoke() { }
}
