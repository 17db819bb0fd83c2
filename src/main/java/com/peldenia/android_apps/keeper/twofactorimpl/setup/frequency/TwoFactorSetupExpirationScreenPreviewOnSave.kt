/*
 * A no-argument save callback that does nothing when invoked.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

private object TwoFactorSetupExpirationScreenPreviewOnSave : () -> Unit {
    override fun invoke() {}
}
