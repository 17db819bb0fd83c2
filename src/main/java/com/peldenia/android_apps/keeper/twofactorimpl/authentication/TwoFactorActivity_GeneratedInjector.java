/*
 * Declares the injection call that Hilt_TwoFactorActivity.inject() makes on the component.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication;

public interface TwoFactorActivity_GeneratedInjector {
  void injectTwoFactorActivity(TwoFactorActivity twoFactorActivity);
}
