/*
 * Declares the one method for injecting dependencies into an existing RecoveryVerifyCodeFragment.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RecoveryVerifyCodeFragment_GeneratedInjector {
  void injectRecoveryVerifyCodeFragment(RecoveryVerifyCodeFragment recoveryVerifyCodeFragment);
}
