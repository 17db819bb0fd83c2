/*
 * Declares the one method for injecting dependencies into an existing
 * RegistrationRecoveryLoadingView instance.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RegistrationRecoveryLoadingView_GeneratedInjector {
  void injectRegistrationRecoveryLoadingView(
      RegistrationRecoveryLoadingView registrationRecoveryLoadingView);
}
