/*
 * Declares the one method used to inject dependencies into an existing RecoverySecurityQAFragment.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RecoverySecurityQAFragment_GeneratedInjector {
  void injectRecoverySecurityQAFragment(RecoverySecurityQAFragment recoverySecurityQAFragment);
}
