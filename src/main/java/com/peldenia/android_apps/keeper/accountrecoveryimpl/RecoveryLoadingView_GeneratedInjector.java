/*
 * Declares the method Hilt calls to inject the dependencies of a RecoveryLoadingView.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RecoveryLoadingView_GeneratedInjector {
  void injectRecoveryLoadingView(RecoveryLoadingView recoveryLoadingView);
}
