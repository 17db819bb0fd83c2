/*
 * Single hook that injects dependencies into a TwoFactorFragment instance.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp;

public interface TwoFactorFragment_GeneratedInjector {
  void injectTwoFactorFragment(TwoFactorFragment twoFactorFragment);
}
