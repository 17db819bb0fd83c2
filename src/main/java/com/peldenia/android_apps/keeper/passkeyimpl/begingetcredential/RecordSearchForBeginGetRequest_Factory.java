/*
 * Supplies RecordSearchForBeginGetRequest objects, built from a coroutine context provider, a
 * record DAO facade and the passkey and password search filters. If the two filter providers are
 * the filter factories in this package, each get here builds both filters anew, so every search
 * object owns its own filter instances. The resulting search object is the type that
 * BeginGetCredentialRequestUseCase_Factory requests as its credentialSearch dependency.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordSearchForBeginGetRequest_Factory implements Factory<RecordSearchForBeginGetRequest> {
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<BeginGetRequestPasskeySearchFilter> beginGetRequestPasskeySearchFilterProvider;

  private final Provider<BeginGetRequestPasswordSearchFilter> beginGetRequestPasswordSearchFilterProvider;

  /**
   * Only records the providers; the filters and DAO facade are not requested until get.
   */
  public RecordSearchForBeginGetRequest_Factory(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<BeginGetRequestPasskeySearchFilter> beginGetRequestPasskeySearchFilterProvider,
      Provider<BeginGetRequestPasswordSearchFilter> beginGetRequestPasswordSearchFilterProvider) {
    this.contextProvider = contextProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.beginGetRequestPasskeySearchFilterProvider = beginGetRequestPasskeySearchFilterProvider;
    this.beginGetRequestPasswordSearchFilterProvider = beginGetRequestPasswordSearchFilterProvider;
  }

  @Override
  public RecordSearchForBeginGetRequest get() {
    // Queries the four providers in field order and passes their values straight to newInstance;
    // the search object is never cached, so each call returns a new one.
    return newInstance(contextProvider.get(), recordDaoFacadeProvider.get(), beginGetRequestPasskeySearchFilterProvider.get(), beginGetRequestPasswordSearchFilterProvider.get());
  }

  public static RecordSearchForBeginGetRequest_Factory create(
      Provider<CoroutineContextProvider> contextProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<BeginGetRequestPasskeySearchFilter> beginGetRequestPasskeySearchFilterProvider,
      Provider<BeginGetRequestPasswordSearchFilter> beginGetRequestPasswordSearchFilterProvider) {
    return new RecordSearchForBeginGetRequest_Factory(contextProvider, recordDaoFacadeProvider, beginGetRequestPasskeySearchFilterProvider, beginGetRequestPasswordSearchFilterProvider);
  }

  /**
   * Builds the search object from already-resolved parts, bypassing the providers; the argument
   * order here must match the RecordSearchForBeginGetRequest constructor.
   */
  public static RecordSearchForBeginGetRequest newInstance(
      CoroutineContextProvider context, RecordDaoFacade recordDaoFacade,
      BeginGetRequestPasskeySearchFilter beginGetRequestPasskeySearchFilter,
      BeginGetRequestPasswordSearchFilter beginGetRequestPasswordSearchFilter) {
    return new RecordSearchForBeginGetRequest(context, recordDaoFacade, beginGetRequestPasskeySearchFilter, beginGetRequestPasswordSearchFilter);
  }
}
