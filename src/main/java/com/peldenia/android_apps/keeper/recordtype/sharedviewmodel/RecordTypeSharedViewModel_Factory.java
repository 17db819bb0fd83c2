/*
 * Assembles RecordTypeSharedViewModel instances for dependency injection from nineteen providers.
 * The constructor only stores the providers; nothing is resolved until get(), which asks each
 * provider once and passes the nineteen results, by position, to newInstance, which calls the view
 * model's constructor. Several of these types are also injected elsewhere in this document, such
 * as LoginStatus and FileRecordRepository into FileFieldThumbsLoader. Whether the view model and
 * those other objects share an instance is decided by each provider's binding, not by this
 * factory.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel;

import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper;
import com.peldenia.android_apps.keeper.common.api.ResourceProvider;
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor;
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates;
import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults;
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.record.edit.domain.BreachWatchScanRecordProcessor;
import com.peldenia.android_apps.keeper.record.edit.domain.RecordEditSavePostProcessor;
import com.peldenia.android_apps.keeper.record.edit.domain.RecordTypeChangeAggregator;
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver;
import com.peldenia.android_apps.keeper.recordtypeimpl.domain.PreSharedAllowedLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordTypeSharedViewModel_Factory implements Factory<RecordTypeSharedViewModel> {
  /**
   * Each field holds a provider, not a resolved dependency, so building the factory does not
   * create any of the nineteen collaborators.
   */
  private final Provider<LoginStatus> loginStatusProvider;

  /**
   * Despite its name, this field is a Provider of a CoroutineContextProvider; one get() on it
   * yields the context provider that the view model receives.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  private final Provider<TypedRecordSaver> typedRecordSaverProvider;

  /**
   * Holds a Provider of ResourceProvider; newInstance receives the resolved ResourceProvider under
   * the same parameter name, resourcesProvider.
   */
  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<RecordEditSavePostProcessor> recordEditSavePostProcessorProvider;

  private final Provider<BreachWatchScanRecordProcessor> breachWatchScanRecordProcessorProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  /**
   * RecordTypeFieldUtils is also injected into RecordTypeTemplateUtil in this document; both
   * receive whatever this binding supplies, so they share one object only if that binding returns
   * the same instance each time.
   */
  private final Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider;

  private final Provider<RecordTypeFileUtil> recordTypeFileUtilProvider;

  private final Provider<FileRecordRepository> fileRecordRepositoryProvider;

  private final Provider<TypedRecordProcessor> typedRecordProcessorProvider;

  private final Provider<SuggestionsDataSource> suggestionsDataSourceProvider;

  private final Provider<RecordTypeChangeAggregator> recordTypeChangeAggregatorProvider;

  private final Provider<SortedRecordTemplates> sortedRecordTemplatesProvider;

  private final Provider<PreSharedAllowedLogic> preSharedAllowedLogicProvider;

  private final Provider<RecordDefaults> recordDefaultsProvider;

  private final Provider<KeyManager> keyManagerProvider;

  /**
   * EnforcementHelper is likewise handed to RecordTypeFieldCreator by its factory, under the same
   * sharing rule.
   */
  private final Provider<EnforcementHelper> enforcementHelperProvider;

  private final Provider<FreeRecordLimitHelper> freeRecordLimitHelperProvider;

  /**
   * The parameter order here sets the order used by create, get and newInstance; adding a
   * dependency means adding it in the same slot in all four places and in the field list.
   */
  public RecordTypeSharedViewModel_Factory(Provider<LoginStatus> loginStatusProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<TypedRecordSaver> typedRecordSaverProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<RecordEditSavePostProcessor> recordEditSavePostProcessorProvider,
      Provider<BreachWatchScanRecordProcessor> breachWatchScanRecordProcessorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<RecordTypeFileUtil> recordTypeFileUtilProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<TypedRecordProcessor> typedRecordProcessorProvider,
      Provider<SuggestionsDataSource> suggestionsDataSourceProvider,
      Provider<RecordTypeChangeAggregator> recordTypeChangeAggregatorProvider,
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider,
      Provider<PreSharedAllowedLogic> preSharedAllowedLogicProvider,
      Provider<RecordDefaults> recordDefaultsProvider, Provider<KeyManager> keyManagerProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<FreeRecordLimitHelper> freeRecordLimitHelperProvider) {
    // Assignments only; no provider is checked for null or resolved here.
    this.loginStatusProvider = loginStatusProvider;
    this.contextProvider = contextProvider;
    this.typedRecordSaverProvider = typedRecordSaverProvider;
    this.resourcesProvider = resourcesProvider;
    this.recordEditSavePostProcessorProvider = recordEditSavePostProcessorProvider;
    this.breachWatchScanRecordProcessorProvider = breachWatchScanRecordProcessorProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.recordTypeFieldUtilsProvider = recordTypeFieldUtilsProvider;
    this.recordTypeFileUtilProvider = recordTypeFileUtilProvider;
    this.fileRecordRepositoryProvider = fileRecordRepositoryProvider;
    this.typedRecordProcessorProvider = typedRecordProcessorProvider;
    this.suggestionsDataSourceProvider = suggestionsDataSourceProvider;
    this.recordTypeChangeAggregatorProvider = recordTypeChangeAggregatorProvider;
    this.sortedRecordTemplatesProvider = sortedRecordTemplatesProvider;
    this.preSharedAllowedLogicProvider = preSharedAllowedLogicProvider;
    this.recordDefaultsProvider = recordDefaultsProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.enforcementHelperProvider = enforcementHelperProvider;
    this.freeRecordLimitHelperProvider = freeRecordLimitHelperProvider;
  }

  @Override
  public RecordTypeSharedViewModel get() {
    // Resolves all nineteen providers on every call, left to right in constructor order, so a
    // provider with side effects always runs in that fixed order. If any provider throws, the
    // exception propagates and no view model is created. Each call builds a fresh view model: two
    // get() calls give two distinct RecordTypeSharedViewModel objects even when every dependency
    // is a shared instance, and unshared bindings make all nineteen dependencies anew as well.
    return newInstance(loginStatusProvider.get(), contextProvider.get(), typedRecordSaverProvider.get(), resourcesProvider.get(), recordEditSavePostProcessorProvider.get(), breachWatchScanRecordProcessorProvider.get(), recordDaoFacadeProvider.get(), recordTypeFieldUtilsProvider.get(), recordTypeFileUtilProvider.get(), fileRecordRepositoryProvider.get(), typedRecordProcessorProvider.get(), suggestionsDataSourceProvider.get(), recordTypeChangeAggregatorProvider.get(), sortedRecordTemplatesProvider.get(), preSharedAllowedLogicProvider.get(), recordDefaultsProvider.get(), keyManagerProvider.get(), enforcementHelperProvider.get(), freeRecordLimitHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor with the identical parameter list; it does no extra
   * work.
   */
  public static RecordTypeSharedViewModel_Factory create(
      Provider<LoginStatus> loginStatusProvider,
      Provider<CoroutineContextProvider> contextProvider,
      Provider<TypedRecordSaver> typedRecordSaverProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<RecordEditSavePostProcessor> recordEditSavePostProcessorProvider,
      Provider<BreachWatchScanRecordProcessor> breachWatchScanRecordProcessorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider,
      Provider<RecordTypeFileUtil> recordTypeFileUtilProvider,
      Provider<FileRecordRepository> fileRecordRepositoryProvider,
      Provider<TypedRecordProcessor> typedRecordProcessorProvider,
      Provider<SuggestionsDataSource> suggestionsDataSourceProvider,
      Provider<RecordTypeChangeAggregator> recordTypeChangeAggregatorProvider,
      Provider<SortedRecordTemplates> sortedRecordTemplatesProvider,
      Provider<PreSharedAllowedLogic> preSharedAllowedLogicProvider,
      Provider<RecordDefaults> recordDefaultsProvider, Provider<KeyManager> keyManagerProvider,
      Provider<EnforcementHelper> enforcementHelperProvider,
      Provider<FreeRecordLimitHelper> freeRecordLimitHelperProvider) {
    return new RecordTypeSharedViewModel_Factory(loginStatusProvider, contextProvider, typedRecordSaverProvider, resourcesProvider, recordEditSavePostProcessorProvider, breachWatchScanRecordProcessorProvider, recordDaoFacadeProvider, recordTypeFieldUtilsProvider, recordTypeFileUtilProvider, fileRecordRepositoryProvider, typedRecordProcessorProvider, suggestionsDataSourceProvider, recordTypeChangeAggregatorProvider, sortedRecordTemplatesProvider, preSharedAllowedLogicProvider, recordDefaultsProvider, keyManagerProvider, enforcementHelperProvider, freeRecordLimitHelperProvider);
  }

  /**
   * All nineteen parameter types are distinct, so each argument is tied to its parameter only by
   * position, and the compiler rejects a swapped pair unless one type can be assigned to the
   * other.
   */
  public static RecordTypeSharedViewModel newInstance(LoginStatus loginStatus,
      CoroutineContextProvider contextProvider, TypedRecordSaver typedRecordSaver,
      ResourceProvider resourcesProvider,
      RecordEditSavePostProcessor recordEditSavePostProcessor,
      BreachWatchScanRecordProcessor breachWatchScanRecordProcessor,
      RecordDaoFacade recordDaoFacade, RecordTypeFieldUtils recordTypeFieldUtils,
      RecordTypeFileUtil recordTypeFileUtil, FileRecordRepository fileRecordRepository,
      TypedRecordProcessor typedRecordProcessor, SuggestionsDataSource suggestionsDataSource,
      RecordTypeChangeAggregator recordTypeChangeAggregator,
      SortedRecordTemplates sortedRecordTemplates, PreSharedAllowedLogic preSharedAllowedLogic,
      RecordDefaults recordDefaults, KeyManager keyManager, EnforcementHelper enforcementHelper,
      FreeRecordLimitHelper freeRecordLimitHelper) {
    // Calls the view model constructor directly; get() funnels through here, so any change to that
    // constructor's signature must be mirrored in this call.
    return new RecordTypeSharedViewModel(loginStatus, contextProvider, typedRecordSaver, resourcesProvider, recordEditSavePostProcessor, breachWatchScanRecordProcessor, recordDaoFacade, recordTypeFieldUtils, recordTypeFileUtil, fileRecordRepository, typedRecordProcessor, suggestionsDataSource, recordTypeChangeAggregator, sortedRecordTemplates, preSharedAllowedLogic, recordDefaults, keyManager, enforcementHelper, freeRecordLimitHelper);
  }
}
