/*
 * Supplies RecordPreviewViewModel instances for Dagger by holding one provider per constructor
 * argument, nine in total. create() only stores the providers. get() resolves all nine at call
 * time and hands them to newInstance(), which calls the view model constructor with them in the
 * same order. The field, parameter and argument order must stay identical across the constructor,
 * create(), get() and newInstance(), so that each dependency lands in the right slot.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

import android.app.Application;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.InternetSyncUseCase;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class RecordPreviewViewModel_Factory implements Factory<RecordPreviewViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<RevertRecordUseCase> revertRecordUseCaseProvider;

  private final Provider<UndeleteRecordsUseCase> undeleteRecordsUseCaseProvider;

  private final Provider<GetFaviconsUseCase> getFaviconsUseCaseProvider;

  private final Provider<InternetSyncUseCase> internetSyncUseCaseProvider;

  /**
   * Source of the executor given to the view model next to GetFaviconsUseCase; like every other
   * provider here, it is resolved again on each get().
   */
  private final Provider<ThreadPoolExecutor> faviconThreadPoolExecutorProvider;

  /**
   * Despite its name, this field holds a Provider, not the ResourceProvider itself, so get() must
   * be called on it to obtain the value.
   */
  private final Provider<ResourceProvider> resourceProvider;

  /**
   * InternetSyncFacade is supplied separately from InternetSyncUseCase, and the view model
   * receives both.
   */
  private final Provider<InternetSyncFacade> internetSyncFacadeProvider;

  public RecordPreviewViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<RevertRecordUseCase> revertRecordUseCaseProvider,
      Provider<UndeleteRecordsUseCase> undeleteRecordsUseCaseProvider,
      Provider<GetFaviconsUseCase> getFaviconsUseCaseProvider,
      Provider<InternetSyncUseCase> internetSyncUseCaseProvider,
      Provider<ThreadPoolExecutor> faviconThreadPoolExecutorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider) {
    // Only stores the providers; no dependency is created until get() runs.
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.revertRecordUseCaseProvider = revertRecordUseCaseProvider;
    this.undeleteRecordsUseCaseProvider = undeleteRecordsUseCaseProvider;
    this.getFaviconsUseCaseProvider = getFaviconsUseCaseProvider;
    this.internetSyncUseCaseProvider = internetSyncUseCaseProvider;
    this.faviconThreadPoolExecutorProvider = faviconThreadPoolExecutorProvider;
    this.resourceProvider = resourceProvider;
    this.internetSyncFacadeProvider = internetSyncFacadeProvider;
  }

  @Override
  public RecordPreviewViewModel get() {
    // Each call resolves all nine providers left to right and constructs a new view model, so any
    // reuse of a single instance has to be arranged by whoever calls get().
    return newInstance(applicationProvider.get(), contextProvider.get(), revertRecordUseCaseProvider.get(), undeleteRecordsUseCaseProvider.get(), getFaviconsUseCaseProvider.get(), internetSyncUseCaseProvider.get(), faviconThreadPoolExecutorProvider.get(), resourceProvider.get(), internetSyncFacadeProvider.get());
  }

  public static RecordPreviewViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<RevertRecordUseCase> revertRecordUseCaseProvider,
      Provider<UndeleteRecordsUseCase> undeleteRecordsUseCaseProvider,
      Provider<GetFaviconsUseCase> getFaviconsUseCaseProvider,
      Provider<InternetSyncUseCase> internetSyncUseCaseProvider,
      Provider<ThreadPoolExecutor> faviconThreadPoolExecutorProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider) {
    // Passes the providers through unchanged and in the order received; nothing is resolved here.
    return new RecordPreviewViewModel_Factory(applicationProvider, contextProvider, revertRecordUseCaseProvider, undeleteRecordsUseCaseProvider, getFaviconsUseCaseProvider, internetSyncUseCaseProvider, faviconThreadPoolExecutorProvider, resourceProvider, internetSyncFacadeProvider);
  }

  public static RecordPreviewViewModel newInstance(Application application,
      CoroutineContextProvider contextProvider, RevertRecordUseCase revertRecordUseCase,
      UndeleteRecordsUseCase undeleteRecordsUseCase, GetFaviconsUseCase getFaviconsUseCase,
      InternetSyncUseCase internetSyncUseCase, ThreadPoolExecutor faviconThreadPoolExecutor,
      ResourceProvider resourceProvider, InternetSyncFacade internetSyncFacade) {
    // Builds the view model from already-resolved values, with the arguments in the constructor's
    // parameter order.
    return new RecordPreviewViewModel(application, contextProvider, revertRecordUseCase, undeleteRecordsUseCase, getFaviconsUseCase, internetSyncUseCase, faviconThreadPoolExecutor, resourceProvider, internetSyncFacade);
  }
}
