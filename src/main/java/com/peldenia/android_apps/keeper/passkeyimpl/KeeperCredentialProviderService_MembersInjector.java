/*
 * Fills four fields of an existing KeeperCredentialProviderService instance. injectMembers pulls
 * one value from each stored provider and assigns it through one static helper per field, in a
 * fixed order: the get-credential use case, the create-credential use case, the coroutine context
 * provider and the performance helper. The static helpers write straight into the service's
 * fields, so those fields must stay visible from this package.
 */
package com.peldenia.android_apps.keeper.passkeyimpl;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase;
import com.peldenia.android_apps.keeper.passkeyimpl.util.GuavaPerformanceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeeperCredentialProviderService_MembersInjector implements MembersInjector<KeeperCredentialProviderService> {
  private final Provider<BeginGetCredentialRequestUseCase> beginGetCredentialRequestUseCaseProvider;

  private final Provider<BeginCreateCredentialRequestUseCase> beginCreateCredentialRequestUseCaseProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<GuavaPerformanceHelper> guavaPerformanceHelperProvider;

  /**
   * Only stores the providers; none is queried until injectMembers runs.
   */
  public KeeperCredentialProviderService_MembersInjector(
      Provider<BeginGetCredentialRequestUseCase> beginGetCredentialRequestUseCaseProvider,
      Provider<BeginCreateCredentialRequestUseCase> beginCreateCredentialRequestUseCaseProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<GuavaPerformanceHelper> guavaPerformanceHelperProvider) {
    this.beginGetCredentialRequestUseCaseProvider = beginGetCredentialRequestUseCaseProvider;
    this.beginCreateCredentialRequestUseCaseProvider = beginCreateCredentialRequestUseCaseProvider;
    this.contextProvider = contextProvider;
    this.guavaPerformanceHelperProvider = guavaPerformanceHelperProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, the only view callers need to inject a service.
   */
  public static MembersInjector<KeeperCredentialProviderService> create(
      Provider<BeginGetCredentialRequestUseCase> beginGetCredentialRequestUseCaseProvider,
      Provider<BeginCreateCredentialRequestUseCase> beginCreateCredentialRequestUseCaseProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<GuavaPerformanceHelper> guavaPerformanceHelperProvider) {
    return new KeeperCredentialProviderService_MembersInjector(beginGetCredentialRequestUseCaseProvider, beginCreateCredentialRequestUseCaseProvider, contextProvider, guavaPerformanceHelperProvider);
  }

  @Override
  public void injectMembers(KeeperCredentialProviderService instance) {
    // Each provider's get() is called once per injection, so two injected services can receive
    // different instances unless the provider is scoped.
    injectBeginGetCredentialRequestUseCase(instance, beginGetCredentialRequestUseCaseProvider.get());
    injectBeginCreateCredentialRequestUseCase(instance, beginCreateCredentialRequestUseCaseProvider.get());
    injectContextProvider(instance, contextProvider.get());
    injectGuavaPerformanceHelper(instance, guavaPerformanceHelperProvider.get());
  }

  /**
   * Assigns directly without a null check, so a null from the provider is stored as is.
   */
  public static void injectBeginGetCredentialRequestUseCase(
      KeeperCredentialProviderService instance,
      BeginGetCredentialRequestUseCase beginGetCredentialRequestUseCase) {
    instance.beginGetCredentialRequestUseCase = beginGetCredentialRequestUseCase;
  }

  public static void injectBeginCreateCredentialRequestUseCase(
      KeeperCredentialProviderService instance,
      BeginCreateCredentialRequestUseCase beginCreateCredentialRequestUseCase) {
    instance.beginCreateCredentialRequestUseCase = beginCreateCredentialRequestUseCase;
  }

  /**
   * Overwrites any previous value, so calling it again replaces the service's coroutine context
   * provider.
   */
  public static void injectContextProvider(KeeperCredentialProviderService instance,
      CoroutineContextProvider contextProvider) {
    instance.contextProvider = contextProvider;
  }

  public static void injectGuavaPerformanceHelper(KeeperCredentialProviderService instance,
      GuavaPerformanceHelper guavaPerformanceHelper) {
    instance.guavaPerformanceHelper = guavaPerformanceHelper;
  }
}
