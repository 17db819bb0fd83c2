/*
 * Declares the method a dependency component implements to fill the injected fields of
 * TwoFactorSetupSecurityKeyFragment.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys;

public interface TwoFactorSetupSecurityKeyFragment_GeneratedInjector {
  void injectTwoFactorSetupSecurityKeyFragment(
      TwoFactorSetupSecurityKeyFragment twoFactorSetupSecurityKeyFragment);
}
