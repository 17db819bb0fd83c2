/*
 * Builds DefaultExcludedCredentialsHelper objects for Dagger from three Providers. The constructor
 * only stores the Providers, and each get() call asks every Provider for a value at that moment.
 * It passes the three values to newInstance in a fixed order: coroutine context provider, record
 * DAO facade, passkey field helper provider. newInstance then runs the helper's constructor, and
 * callers that already hold the dependencies can call it directly to skip the Providers.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultExcludedCredentialsHelper_Factory implements Factory<DefaultExcludedCredentialsHelper> {
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  public DefaultExcludedCredentialsHelper_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    this.contextProvider = contextProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
  }

  @Override
  public DefaultExcludedCredentialsHelper get() {
    // Nothing is cached in this factory, and newInstance always uses new. Whether repeated get()
    // calls share the same dependency objects depends only on the scope behind each Provider.
    return newInstance(contextProvider.get(), recordDaoFacadeProvider.get(), passkeyFieldHelperProvider.get());
  }

  public static DefaultExcludedCredentialsHelper_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider) {
    return new DefaultExcludedCredentialsHelper_Factory(contextProvider, recordDaoFacadeProvider, passkeyFieldHelperProvider);
  }

  public static DefaultExcludedCredentialsHelper newInstance(CoroutineContextProvider contextProvider,
      RecordDaoFacade recordDaoFacade, PasskeyFieldHelperProvider passkeyFieldHelperProvider) {
    return new DefaultExcludedCredentialsHelper(contextProvider, recordDaoFacade, passkeyFieldHelperProvider);
  }
}
