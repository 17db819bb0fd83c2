/*
 * Declares the one call through which a component fills a RecoveryChangePasswordFragment's
 * injected members.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RecoveryChangePasswordFragment_GeneratedInjector {
  void injectRecoveryChangePasswordFragment(
      RecoveryChangePasswordFragment recoveryChangePasswordFragment);
}
