/*
 * Builds AddPasskeyRecordSearch objects for dependency injection. The constructor stores six
 * providers. Each get() call reads one value from every provider and hands them to newInstance,
 * which calls the AddPasskeyRecordSearch constructor. The static create() wraps a set of providers
 * in a new factory, and newInstance() builds the search object straight from values that are
 * already resolved. The factory keeps no instance of its own, so whether two get() calls share
 * objects depends only on the providers it was given.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper;
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPasskeyRecordSearch_Factory implements Factory<AddPasskeyRecordSearch> {
  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<CoreUtilsFacade> coreUtilsFacadeProvider;

  private final Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider;

  private final Provider<MayAddPasskeyToRecordLogic> mayAddPasskeyToRecordLogicProvider;

  /**
   * The providers are stored without null checks. A null provider is not caught here; it fails
   * only later, when get() calls it.
   */
  public AddPasskeyRecordSearch_Factory(Provider<RecordProxy> recordProxyProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider,
      Provider<MayAddPasskeyToRecordLogic> mayAddPasskeyToRecordLogicProvider) {
    this.recordProxyProvider = recordProxyProvider;
    this.passkeyFieldHelperProvider = passkeyFieldHelperProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.coreUtilsFacadeProvider = coreUtilsFacadeProvider;
    this.iconFetcherDataHelperProvider = iconFetcherDataHelperProvider;
    this.mayAddPasskeyToRecordLogicProvider = mayAddPasskeyToRecordLogicProvider;
  }

  @Override
  public AddPasskeyRecordSearch get() {
    // The providers are read left to right, in the constructor's parameter order. A provider may
    // hand back a new object on each call, so every get() can build a fresh AddPasskeyRecordSearch
    // along with fresh dependencies.
    return newInstance(recordProxyProvider.get(), passkeyFieldHelperProvider.get(), recordDaoFacadeProvider.get(), coreUtilsFacadeProvider.get(), iconFetcherDataHelperProvider.get(), mayAddPasskeyToRecordLogicProvider.get());
  }

  public static AddPasskeyRecordSearch_Factory create(
      Provider<RecordProxy> recordProxyProvider,
      Provider<PasskeyFieldHelperProvider> passkeyFieldHelperProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<CoreUtilsFacade> coreUtilsFacadeProvider,
      Provider<IconFetcherDataHelper> iconFetcherDataHelperProvider,
      Provider<MayAddPasskeyToRecordLogic> mayAddPasskeyToRecordLogicProvider) {
    return new AddPasskeyRecordSearch_Factory(recordProxyProvider, passkeyFieldHelperProvider, recordDaoFacadeProvider, coreUtilsFacadeProvider, iconFetcherDataHelperProvider, mayAddPasskeyToRecordLogicProvider);
  }

  /**
   * The arguments go to the AddPasskeyRecordSearch constructor in exactly this order. All six
   * types differ, so a mismatch with that constructor fails to compile rather than passing the
   * wrong object.
   */
  public static AddPasskeyRecordSearch newInstance(RecordProxy recordProxy,
      PasskeyFieldHelperProvider passkeyFieldHelperProvider, RecordDaoFacade recordDaoFacade,
      CoreUtilsFacade coreUtilsFacade, IconFetcherDataHelper iconFetcherDataHelper,
      MayAddPasskeyToRecordLogic mayAddPasskeyToRecordLogic) {
    return new AddPasskeyRecordSearch(recordProxy, passkeyFieldHelperProvider, recordDaoFacade, coreUtilsFacade, iconFetcherDataHelper, mayAddPasskeyToRecordLogic);
  }
}
