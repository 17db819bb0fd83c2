/*
 * Builds RecoveryLoadingViewModel instances from fourteen dependency providers. The constructor
 * and create only store the providers, and get() resolves each of them once and passes the results
 * to newInstance, which calls the view model constructor. newInstance can also be called directly
 * with existing objects. The fields, constructor, create, get and newInstance all use one
 * parameter order, which must match the view model constructor, so a dependency change has to be
 * applied to all five in step.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import android.content.Context;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator;
import com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.MasterPasswordAuditor;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph treats it as a Provider of RecoveryLoadingViewModel
 * and calls get() each time one is requested.
 */
public final class RecoveryLoadingViewModel_Factory implements Factory<RecoveryLoadingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AsyncAnalyticsProcessor> asyncAnalyticsProcessorProvider;

  /**
   * Holds a MasterPasswordAuditor despite the shorter passwordAuditor name, and it is passed as
   * the view model's third constructor argument.
   */
  private final Provider<MasterPasswordAuditor> passwordAuditorProvider;

  private final Provider<AccountSummaryApi> accountSummaryApiProvider;

  private final Provider<TwoFactorListApi> twoFactorListApiProvider;

  private final Provider<AccountSummaryKeysAggregator> accountSummaryKeysAggregatorProvider;

  private final Provider<PopupProcessor> popupProcessorProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProviderProvider;

  private final Provider<DataCache> dataCacheProvider;

  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<LocalUserProcessor> localUserProcessorProvider;

  private final Provider<AppClientKey> appClientKeyProvider;

  private final Provider<IterationsUtil> iterationsUtilProvider;

  /**
   * Stores the fourteen providers without resolving them or checking for null. A null one fails
   * with a NullPointerException only when get() reaches it.
   */
  public RecoveryLoadingViewModel_Factory(Provider<Context> contextProvider,
      Provider<AsyncAnalyticsProcessor> asyncAnalyticsProcessorProvider,
      Provider<MasterPasswordAuditor> passwordAuditorProvider,
      Provider<AccountSummaryApi> accountSummaryApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<AccountSummaryKeysAggregator> accountSummaryKeysAggregatorProvider,
      Provider<PopupProcessor> popupProcessorProvider, Provider<LoginStatus> loginStatusProvider,
      Provider<CoroutineContextProvider> coroutineContextProviderProvider,
      Provider<DataCache> dataCacheProvider, Provider<KeyManager> keyManagerProvider,
      Provider<LocalUserProcessor> localUserProcessorProvider,
      Provider<AppClientKey> appClientKeyProvider,
      Provider<IterationsUtil> iterationsUtilProvider) {
    this.contextProvider = contextProvider;
    this.asyncAnalyticsProcessorProvider = asyncAnalyticsProcessorProvider;
    this.passwordAuditorProvider = passwordAuditorProvider;
    this.accountSummaryApiProvider = accountSummaryApiProvider;
    this.twoFactorListApiProvider = twoFactorListApiProvider;
    this.accountSummaryKeysAggregatorProvider = accountSummaryKeysAggregatorProvider;
    this.popupProcessorProvider = popupProcessorProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.coroutineContextProviderProvider = coroutineContextProviderProvider;
    this.dataCacheProvider = dataCacheProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.localUserProcessorProvider = localUserProcessorProvider;
    this.appClientKeyProvider = appClientKeyProvider;
    this.iterationsUtilProvider = iterationsUtilProvider;
  }

  @Override
  public RecoveryLoadingViewModel get() {
    // Resolves every provider once per call, in the order of the view model's parameters. A new
    // view model is built on each call, while whether the dependencies are shared depends on each
    // provider's binding. An exception from any provider stops construction.
    return newInstance(contextProvider.get(), asyncAnalyticsProcessorProvider.get(), passwordAuditorProvider.get(), accountSummaryApiProvider.get(), twoFactorListApiProvider.get(), accountSummaryKeysAggregatorProvider.get(), popupProcessorProvider.get(), loginStatusProvider.get(), coroutineContextProviderProvider.get(), dataCacheProvider.get(), keyManagerProvider.get(), localUserProcessorProvider.get(), appClientKeyProvider.get(), iterationsUtilProvider.get());
  }

  /**
   * Static alternative to the constructor with the same fourteen providers in the same order. It
   * returns a new factory every time.
   */
  public static RecoveryLoadingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AsyncAnalyticsProcessor> asyncAnalyticsProcessorProvider,
      Provider<MasterPasswordAuditor> passwordAuditorProvider,
      Provider<AccountSummaryApi> accountSummaryApiProvider,
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<AccountSummaryKeysAggregator> accountSummaryKeysAggregatorProvider,
      Provider<PopupProcessor> popupProcessorProvider, Provider<LoginStatus> loginStatusProvider,
      Provider<CoroutineContextProvider> coroutineContextProviderProvider,
      Provider<DataCache> dataCacheProvider, Provider<KeyManager> keyManagerProvider,
      Provider<LocalUserProcessor> localUserProcessorProvider,
      Provider<AppClientKey> appClientKeyProvider,
      Provider<IterationsUtil> iterationsUtilProvider) {
    return new RecoveryLoadingViewModel_Factory(contextProvider, asyncAnalyticsProcessorProvider, passwordAuditorProvider, accountSummaryApiProvider, twoFactorListApiProvider, accountSummaryKeysAggregatorProvider, popupProcessorProvider, loginStatusProvider, coroutineContextProviderProvider, dataCacheProvider, keyManagerProvider, localUserProcessorProvider, appClientKeyProvider, iterationsUtilProvider);
  }

  /**
   * Constructs the view model straight from supplied objects and passes each one on in the same
   * position, with no provider involved.
   */
  public static RecoveryLoadingViewModel newInstance(Context context,
      AsyncAnalyticsProcessor asyncAnalyticsProcessor, MasterPasswordAuditor passwordAuditor,
      AccountSummaryApi accountSummaryApi, TwoFactorListApi twoFactorListApi,
      AccountSummaryKeysAggregator accountSummaryKeysAggregator, PopupProcessor popupProcessor,
      LoginStatus loginStatus, CoroutineContextProvider coroutineContextProvider,
      DataCache dataCache, KeyManager keyManager, LocalUserProcessor localUserProcessor,
      AppClientKey appClientKey, IterationsUtil iterationsUtil) {
    return new RecoveryLoadingViewModel(context, asyncAnalyticsProcessor, passwordAuditor, accountSummaryApi, twoFactorListApi, accountSummaryKeysAggregator, popupProcessor, loginStatus, coroutineContextProvider, dataCache, keyManager, localUserProcessor, appClientKey, iterationsUtil);
  }
}
