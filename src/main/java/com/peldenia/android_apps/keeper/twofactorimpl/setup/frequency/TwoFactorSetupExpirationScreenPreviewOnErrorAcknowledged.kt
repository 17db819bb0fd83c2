/*
 * A no-argument error-acknowledged callback that does nothing when invoked.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

private object TwoFactorSetupExpirationScreenPreviewOnErrorAcknowledged : () -> Unit {
    override fun invoke() {}
}
