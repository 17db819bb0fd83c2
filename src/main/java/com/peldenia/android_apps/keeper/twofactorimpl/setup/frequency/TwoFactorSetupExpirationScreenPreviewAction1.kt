package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

/**
 * Does nothing when invoked; it only satisfies a () -> Unit parameter.
 */
private object TwoFactorSetupExpirationScreenPreviewAction1 : () -> Unit {
    override fun invoke() {}
}
