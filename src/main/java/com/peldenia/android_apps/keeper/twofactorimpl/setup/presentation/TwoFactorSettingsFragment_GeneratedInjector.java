/*
 * Interface with one method that takes a TwoFactorSettingsFragment; implementers decide what is
 * done with it.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation;

public interface TwoFactorSettingsFragment_GeneratedInjector {

    void injectTwoFactorSettingsFragment(TwoFactorSettingsFragment fragment);

}
