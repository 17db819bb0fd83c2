/*
 * Declares the method that injects dependencies into a TwoFactorOnDeviceFragment.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna;

public interface TwoFactorOnDeviceFragment_GeneratedInjector {
  void injectTwoFactorOnDeviceFragment(TwoFactorOnDeviceFragment twoFactorOnDeviceFragment);
}
