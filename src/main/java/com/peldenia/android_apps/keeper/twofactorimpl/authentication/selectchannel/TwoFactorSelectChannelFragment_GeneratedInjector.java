/*
 * Declares the single method that injects dependencies into a TwoFactorSelectChannelFragment.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel;

public interface TwoFactorSelectChannelFragment_GeneratedInjector {
  void injectTwoFactorSelectChannelFragment(TwoFactorSelectChannelFragment twoFactorSelectChannelFragment);
}
