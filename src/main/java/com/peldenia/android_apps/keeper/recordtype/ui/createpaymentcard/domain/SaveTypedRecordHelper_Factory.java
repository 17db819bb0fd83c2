/*
 * Builds SaveTypedRecordHelper objects from four providers: coroutine contexts, a typed record
 * saver, an internet sync facade and a helper that saves records to folders. get() resolves all
 * four in field order and passes them to newInstance, which calls the constructor. create wraps
 * providers in a new factory, and newInstance builds a helper directly from resolved values. Both
 * view model factories in this package tree take this helper as a dependency.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.domain;

import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.record.SaveRecordToFolderHelper;
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveTypedRecordHelper_Factory implements Factory<SaveTypedRecordHelper> {
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<TypedRecordSaver> typedRecordSaverProvider;

  private final Provider<InternetSyncFacade> internetSyncFacadeProvider;

  private final Provider<SaveRecordToFolderHelper> saveRecordToFolderHelperProvider;

  public SaveTypedRecordHelper_Factory(Provider<CoroutineContextProvider> contextProvider,
      Provider<TypedRecordSaver> typedRecordSaverProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider,
      Provider<SaveRecordToFolderHelper> saveRecordToFolderHelperProvider) {
    this.contextProvider = contextProvider;
    this.typedRecordSaverProvider = typedRecordSaverProvider;
    this.internetSyncFacadeProvider = internetSyncFacadeProvider;
    this.saveRecordToFolderHelperProvider = saveRecordToFolderHelperProvider;
  }

  @Override
  public SaveTypedRecordHelper get() {
    // Each get() asks every provider once, so the helper receives whatever instances the providers
    // hand out at that moment.
    return newInstance(contextProvider.get(), typedRecordSaverProvider.get(), internetSyncFacadeProvider.get(), saveRecordToFolderHelperProvider.get());
  }

  public static SaveTypedRecordHelper_Factory create(Provider<CoroutineContextProvider> contextProvider,
      Provider<TypedRecordSaver> typedRecordSaverProvider,
      Provider<InternetSyncFacade> internetSyncFacadeProvider,
      Provider<SaveRecordToFolderHelper> saveRecordToFolderHelperProvider) {
    return new SaveTypedRecordHelper_Factory(contextProvider, typedRecordSaverProvider, internetSyncFacadeProvider, saveRecordToFolderHelperProvider);
  }

  /**
   * Parameters are passed by position and must keep the constructor's order: context provider,
   * saver, sync facade, folder helper.
   */
  public static SaveTypedRecordHelper newInstance(CoroutineContextProvider contextProvider,
      TypedRecordSaver typedRecordSaver, InternetSyncFacade internetSyncFacade,
      SaveRecordToFolderHelper saveRecordToFolderHelper) {
    return new SaveTypedRecordHelper(contextProvider, typedRecordSaver, internetSyncFacade, saveRecordToFolderHelper);
  }
}
