/*
 * Builds SavedDatasetsInfoRequestDelegate instances for Dagger from five dependencies: login
 * status, key manager, record proxy, record DAO facade and coroutine context provider. create
 * stores one provider per dependency. get resolves each provider in constructor order and passes
 * the values to newInstance. newInstance calls the constructor directly, so callers that already
 * hold the values can skip the providers.
 */
package com.peldenia.android_apps.keeper.autofill;

import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedDatasetsInfoRequestDelegate_Factory implements Factory<SavedDatasetsInfoRequestDelegate> {
  private final Provider<AutofillLoginStatus> autofillLoginStatusProvider;

  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  /**
   * Holds providers only, and nothing is resolved until get runs.
   */
  public SavedDatasetsInfoRequestDelegate_Factory(
      Provider<AutofillLoginStatus> autofillLoginStatusProvider,
      Provider<KeyManager> keyManagerProvider, Provider<RecordProxy> recordProxyProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.autofillLoginStatusProvider = autofillLoginStatusProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.recordProxyProvider = recordProxyProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SavedDatasetsInfoRequestDelegate get() {
    // Each call asks every provider again, so whether instances are shared depends on the
    // providers' own scoping, not on this factory.
    return newInstance(autofillLoginStatusProvider.get(), keyManagerProvider.get(), recordProxyProvider.get(), recordDaoFacadeProvider.get(), contextProvider.get());
  }

  public static SavedDatasetsInfoRequestDelegate_Factory create(
      Provider<AutofillLoginStatus> autofillLoginStatusProvider,
      Provider<KeyManager> keyManagerProvider, Provider<RecordProxy> recordProxyProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new SavedDatasetsInfoRequestDelegate_Factory(autofillLoginStatusProvider, keyManagerProvider, recordProxyProvider, recordDaoFacadeProvider, contextProvider);
  }

  public static SavedDatasetsInfoRequestDelegate newInstance(
      AutofillLoginStatus autofillLoginStatus, KeyManager keyManager, RecordProxy recordProxy,
      RecordDaoFacade recordDaoFacade, CoroutineContextProvider context) {
    // The argument order must match the constructor's parameter order, and since all five types
    // differ, a swap would not type-check.
    return new SavedDatasetsInfoRequestDelegate(autofillLoginStatus, keyManager, recordProxy, recordDaoFacade, context);
  }
}
