/*
 * Declares the hook that injects dependencies into a TwoFactorAuthSecurityKeysFragment.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey;

public interface TwoFactorAuthSecurityKeysFragment_GeneratedInjector {
  void injectTwoFactorAuthSecurityKeysFragment(
      TwoFactorAuthSecurityKeysFragment twoFactorAuthSecurityKeysFragment);
}
