/*
 * Declares the one call through which a component fills a RecoveryActivity's injected members.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RecoveryActivity_GeneratedInjector {
  void injectRecoveryActivity(RecoveryActivity recoveryActivity);
}
