/*
 * Implemented by the Hilt component so that Hilt_TwoFactorSetupFrequencyActivity can inject an
 * activity in one call.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency;

public abstract interface TwoFactorSetupFrequencyActivity_GeneratedInjector {
  void injectTwoFactorSetupFrequencyActivity(TwoFactorSetupFrequencyActivity twoFactorSetupFrequencyActivity);
}
