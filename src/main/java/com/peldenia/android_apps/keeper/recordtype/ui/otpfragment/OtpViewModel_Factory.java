/*
 * Builds OtpViewModel instances for Dagger from eight Providers that are supplied once, through
 * the constructor or create. Each get call asks every provider for a value and passes the results
 * to newInstance, which calls the OtpViewModel constructor directly. newInstance can also be used
 * on its own to build a view model from objects that are already resolved.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment;

import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper;
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.record.edit.domain.MayUserAddTotpUseCase;
import com.peldenia.android_apps.keeper.record.edit.domain.QrCodeScanResultParser;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordTotpStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OtpViewModel_Factory implements Factory<OtpViewModel> {
  // Each field holds a provider, not the dependency itself, so a value is fetched only when get
  // runs. The field names do not always mirror the type: resourcesProvider holds a Provider of
  // ResourceProvider, and contextProvider holds a Provider of CoroutineContextProvider.
  private final Provider<TotpEmitter> totpEmitterProvider;

  private final Provider<RecordTotpHelper> recordTotpHelperProvider;

  private final Provider<QrCodeScanResultParser> qrCodeScanResultParserProvider;

  private final Provider<MayUserAddTotpUseCase> mayUserAddTotpUseCaseProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<RecordTotpStateManager> totpRecordStateManagerProvider;

  private final Provider<AccountPlan> accountPlanProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public OtpViewModel_Factory(Provider<TotpEmitter> totpEmitterProvider,
      Provider<RecordTotpHelper> recordTotpHelperProvider,
      Provider<QrCodeScanResultParser> qrCodeScanResultParserProvider,
      Provider<MayUserAddTotpUseCase> mayUserAddTotpUseCaseProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<RecordTotpStateManager> totpRecordStateManagerProvider,
      Provider<AccountPlan> accountPlanProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.totpEmitterProvider = totpEmitterProvider;
    this.recordTotpHelperProvider = recordTotpHelperProvider;
    this.qrCodeScanResultParserProvider = qrCodeScanResultParserProvider;
    this.mayUserAddTotpUseCaseProvider = mayUserAddTotpUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.totpRecordStateManagerProvider = totpRecordStateManagerProvider;
    this.accountPlanProvider = accountPlanProvider;
    this.contextProvider = contextProvider;
  }

  // Resolves all eight providers on every call, in parameter order, so each view model receives
  // whatever each provider returns at that moment. All eight types differ, so an argument in the
  // wrong position fails to compile rather than wiring the wrong dependency.
  @Override
  public OtpViewModel get() {
    return newInstance(totpEmitterProvider.get(), recordTotpHelperProvider.get(), qrCodeScanResultParserProvider.get(), mayUserAddTotpUseCaseProvider.get(), resourcesProvider.get(), totpRecordStateManagerProvider.get(), accountPlanProvider.get(), contextProvider.get());
  }

  // Static counterpart of the constructor; it only stores the providers and resolves none of them.
  public static OtpViewModel_Factory create(Provider<TotpEmitter> totpEmitterProvider,
      Provider<RecordTotpHelper> recordTotpHelperProvider,
      Provider<QrCodeScanResultParser> qrCodeScanResultParserProvider,
      Provider<MayUserAddTotpUseCase> mayUserAddTotpUseCaseProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<RecordTotpStateManager> totpRecordStateManagerProvider,
      Provider<AccountPlan> accountPlanProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new OtpViewModel_Factory(totpEmitterProvider, recordTotpHelperProvider, qrCodeScanResultParserProvider, mayUserAddTotpUseCaseProvider, resourcesProvider, totpRecordStateManagerProvider, accountPlanProvider, contextProvider);
  }

  // Here resourcesProvider is a ResourceProvider and contextProvider is a
  // CoroutineContextProvider, not Dagger Providers. Nothing is cached, so each call yields a new
  // OtpViewModel.
  public static OtpViewModel newInstance(TotpEmitter totpEmitter, RecordTotpHelper recordTotpHelper,
      QrCodeScanResultParser qrCodeScanResultParser, MayUserAddTotpUseCase mayUserAddTotpUseCase,
      ResourceProvider resourcesProvider, RecordTotpStateManager totpRecordStateManager,
      AccountPlan accountPlan, CoroutineContextProvider contextProvider) {
    return new OtpViewModel(totpEmitter, recordTotpHelper, qrCodeScanResultParser, mayUserAddTotpUseCase, resourcesProvider, totpRecordStateManager, accountPlan, contextProvider);
  }
}
