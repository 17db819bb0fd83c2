/*
 * Builds VerifyRecoveryPhraseViewModel instances for Dagger from five dependency providers. The
 * constructor only stores the providers. Each call to get pulls one value from every provider, in
 * constructor order, and passes them to newInstance, which calls the view model constructor
 * directly. create is a static shortcut for the constructor, and newInstance lets code that
 * already holds the dependencies skip the providers.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase;

import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryKeyHelper;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseNormalizer;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyPhraseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyRecoveryPhraseViewModel_Factory implements Factory<VerifyRecoveryPhraseViewModel> {
  /**
   * Providers are held instead of their values, so nothing is resolved until get runs; each field
   * feeds the argument in the same position of newInstance.
   */
  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<AccountRecoveryVerifyPhraseApi> accountRecoveryVerifyPhraseApiProvider;

  private final Provider<RecoveryPhraseNormalizer> recoveryPhraseNormalizerProvider;

  private final Provider<RecoveryKeyHelper> recoveryKeyHelperProvider;

  public VerifyRecoveryPhraseViewModel_Factory(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AccountRecoveryVerifyPhraseApi> accountRecoveryVerifyPhraseApiProvider,
      Provider<RecoveryPhraseNormalizer> recoveryPhraseNormalizerProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.resourceProvider = resourceProvider;
    this.accountRecoveryVerifyPhraseApiProvider = accountRecoveryVerifyPhraseApiProvider;
    this.recoveryPhraseNormalizerProvider = recoveryPhraseNormalizerProvider;
    this.recoveryKeyHelperProvider = recoveryKeyHelperProvider;
  }

  @Override
  public VerifyRecoveryPhraseViewModel get() {
    // A new view model is built on every call. Whether the five dependencies are shared between
    // calls depends on how each provider is scoped, not on this factory.
    return newInstance(coroutineContextProvider.get(), resourceProvider.get(), accountRecoveryVerifyPhraseApiProvider.get(), recoveryPhraseNormalizerProvider.get(), recoveryKeyHelperProvider.get());
  }

  public static VerifyRecoveryPhraseViewModel_Factory create(
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<AccountRecoveryVerifyPhraseApi> accountRecoveryVerifyPhraseApiProvider,
      Provider<RecoveryPhraseNormalizer> recoveryPhraseNormalizerProvider,
      Provider<RecoveryKeyHelper> recoveryKeyHelperProvider) {
    // Only stores the providers; none of them is asked for a value until get is called.
    return new VerifyRecoveryPhraseViewModel_Factory(coroutineContextProvider, resourceProvider, accountRecoveryVerifyPhraseApiProvider, recoveryPhraseNormalizerProvider, recoveryKeyHelperProvider);
  }

  /**
   * Kept apart from get so the construction step can run with ready values and no Provider
   * wrappers, for example in a test.
   */
  public static VerifyRecoveryPhraseViewModel newInstance(
      CoroutineContextProvider coroutineContextProvider, ResourceProvider resourceProvider,
      AccountRecoveryVerifyPhraseApi accountRecoveryVerifyPhraseApi,
      RecoveryPhraseNormalizer recoveryPhraseNormalizer, RecoveryKeyHelper recoveryKeyHelper) {
    return new VerifyRecoveryPhraseViewModel(coroutineContextProvider, resourceProvider, accountRecoveryVerifyPhraseApi, recoveryPhraseNormalizer, recoveryKeyHelper);
  }
}
