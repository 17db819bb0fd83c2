/*
 * A string callback that ignores its argument and does nothing.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

private object TwoFactorFrequencyPseudoMenuStringFunction : (String) -> Unit {
    override fun invoke(it: String) {}
}
