/*
 * Declares the method Hilt calls to inject the dependencies of a RecoveryPhraseFragment.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

public interface RecoveryPhraseFragment_GeneratedInjector {
  void injectRecoveryPhraseFragment(RecoveryPhraseFragment recoveryPhraseFragment);
}
