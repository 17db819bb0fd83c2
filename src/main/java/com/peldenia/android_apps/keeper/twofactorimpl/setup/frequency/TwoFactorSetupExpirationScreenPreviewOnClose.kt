/*
 * A no-argument close callback that does nothing when invoked.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

private object TwoFactorSetupExpirationScreenPreviewOnClose : () -> Unit {
    override fun invoke() {}
}
