/*
 * Supplies CreatePaymentCardViewModel instances from five providers: login status, resources,
 * record type templates, the shared typed-record saving helper and coroutine contexts. get()
 * resolves each provider and forwards the values to newInstance, which calls the view model
 * constructor. create builds a factory around providers, and newInstance serves callers that
 * already hold the five values. The inputs mirror the address view model factory exactly, so both
 * view models are wired from the same dependency types.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.domain.SaveTypedRecordHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePaymentCardViewModel_Factory implements Factory<CreatePaymentCardViewModel> {
  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<RecordTypeTemplateUtil> recordTypeTemplateUtilProvider;

  private final Provider<SaveTypedRecordHelper> saveTypedRecordHelperProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public CreatePaymentCardViewModel_Factory(Provider<LoginStatus> loginStatusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RecordTypeTemplateUtil> recordTypeTemplateUtilProvider,
      Provider<SaveTypedRecordHelper> saveTypedRecordHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.loginStatusProvider = loginStatusProvider;
    this.resourceProvider = resourceProvider;
    this.recordTypeTemplateUtilProvider = recordTypeTemplateUtilProvider;
    this.saveTypedRecordHelperProvider = saveTypedRecordHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CreatePaymentCardViewModel get() {
    // Each provider is resolved once per call, in field order. If a provider creates new objects,
    // every view model gets its own instance of that dependency.
    return newInstance(loginStatusProvider.get(), resourceProvider.get(), recordTypeTemplateUtilProvider.get(), saveTypedRecordHelperProvider.get(), contextProvider.get());
  }

  public static CreatePaymentCardViewModel_Factory create(Provider<LoginStatus> loginStatusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<RecordTypeTemplateUtil> recordTypeTemplateUtilProvider,
      Provider<SaveTypedRecordHelper> saveTypedRecordHelperProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new CreatePaymentCardViewModel_Factory(loginStatusProvider, resourceProvider, recordTypeTemplateUtilProvider, saveTypedRecordHelperProvider, contextProvider);
  }

  /**
   * Values are passed by position, so their order must match the CreatePaymentCardViewModel
   * constructor.
   */
  public static CreatePaymentCardViewModel newInstance(LoginStatus loginStatus,
      ResourceProvider resourceProvider, RecordTypeTemplateUtil recordTypeTemplateUtil,
      SaveTypedRecordHelper saveTypedRecordHelper, CoroutineContextProvider contextProvider) {
    return new CreatePaymentCardViewModel(loginStatus, resourceProvider, recordTypeTemplateUtil, saveTypedRecordHelper, contextProvider);
  }
}
