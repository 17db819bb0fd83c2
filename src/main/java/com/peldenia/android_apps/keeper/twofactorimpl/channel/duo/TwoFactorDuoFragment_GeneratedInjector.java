/*
 * Declares the hook that injects dependencies into a TwoFactorDuoFragment.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo;

public interface TwoFactorDuoFragment_GeneratedInjector {
  void injectTwoFactorDuoFragment(TwoFactorDuoFragment twoFactorDuoFragment);
}
