/*
 * Declares the hook through which TwoFactorExpirationDialog receives its injected fields.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.presentation;

public interface TwoFactorExpirationDialog_GeneratedInjector {
  void injectTwoFactorExpirationDialog(TwoFactorExpirationDialog twoFactorExpirationDialog);
}
