/*
 * Declares the method Hilt calls to inject the dependencies of a RecoveryEmailAddressFragment.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RecoveryEmailAddressFragment_GeneratedInjector {
  void injectRecoveryEmailAddressFragment(RecoveryEmailAddressFragment recoveryEmailAddressFragment);
}
