/*
 * Supplies BeginGetRequestPasswordSearchFilter objects to a Dagger graph. It holds six providers,
 * among them the record proxy, a coroutine context provider, the record filter helper and the
 * package-name-to-domain helper, and resolves them only inside get. get calls newInstance with the
 * resolved values and newInstance invokes the filter's constructor, so each get produces a
 * separate filter while the collaborators may be shared or not according to their own bindings.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential;

import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeginGetRequestPasswordSearchFilter_Factory implements Factory<BeginGetRequestPasswordSearchFilter> {
  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  private final Provider<RecordFilterHelper> recordFilterHelperProvider;

  private final Provider<CallingAppInfoProvider> callingAppInfoProvider;

  private final Provider<PackageNameToDomainHelper> packageNameToDomainHelperProvider;

  /**
   * Stores the six providers without calling them, so building the factory has no side effects on
   * the dependency graph.
   */
  public BeginGetRequestPasswordSearchFilter_Factory(Provider<RecordProxy> recordProxyProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<RecordFilterHelper> recordFilterHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<PackageNameToDomainHelper> packageNameToDomainHelperProvider) {
    this.recordProxyProvider = recordProxyProvider;
    this.contextProvider = contextProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
    this.recordFilterHelperProvider = recordFilterHelperProvider;
    this.callingAppInfoProvider = callingAppInfoProvider;
    this.packageNameToDomainHelperProvider = packageNameToDomainHelperProvider;
  }

  @Override
  public BeginGetRequestPasswordSearchFilter get() {
    // Arguments are evaluated in field order, one provider get each; a failure in any provider
    // leaves no partially built filter behind.
    return newInstance(recordProxyProvider.get(), contextProvider.get(), coreUtilsFacadeProvider.get(), recordFilterHelperProvider.get(), callingAppInfoProvider.get(), packageNameToDomainHelperProvider.get());
  }

  /**
   * Equivalent to the constructor; kept static so a graph can obtain the factory without naming it
   * with new.
   */
  public static BeginGetRequestPasswordSearchFilter_Factory create(
      Provider<RecordProxy> recordProxyProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<RecordFilterHelper> recordFilterHelperProvider,
      Provider<CallingAppInfoProvider> callingAppInfoProvider,
      Provider<PackageNameToDomainHelper> packageNameToDomainHelperProvider) {
    return new BeginGetRequestPasswordSearchFilter_Factory(recordProxyProvider, contextProvider, coreUtilsFacadeProvider, recordFilterHelperProvider, callingAppInfoProvider, packageNameToDomainHelperProvider);
  }

  /**
   * The parameter named context receives the CoroutineContextProvider, not an Android Context, and
   * is passed unchanged in the same position to the filter's constructor.
   */
  public static BeginGetRequestPasswordSearchFilter newInstance(RecordProxy recordProxy,
      CoroutineContextProvider context, CoreUtilsFacade coreUtilsFacade,
      RecordFilterHelper recordFilterHelper, CallingAppInfoProvider callingAppInfoProvider,
      PackageNameToDomainHelper packageNameToDomainHelper) {
    return new BeginGetRequestPasswordSearchFilter(recordProxy, context, coreUtilsFacade, recordFilterHelper, callingAppInfoProvider, packageNameToDomainHelper);
  }
}
