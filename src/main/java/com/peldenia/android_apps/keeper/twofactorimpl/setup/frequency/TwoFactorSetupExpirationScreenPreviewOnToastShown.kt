/*
 * A no-argument toast-shown callback that does nothing when invoked.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

private object TwoFactorSetupExpirationScreenPreviewOnToastShown : () -> Unit {
    override fun invoke() {}
}
