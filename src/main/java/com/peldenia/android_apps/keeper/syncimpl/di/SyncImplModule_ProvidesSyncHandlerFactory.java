/*
 * Builds the SyncHandler binding, the widest one in this module, from 22 separate dependencies
 * plus SyncImplModule. The constructor and create() only store one provider per dependency. get()
 * resolves all of them at call time and passes the values, in a fixed order, to the static
 * providesSyncHandler. That helper forwards them to the module method of the same name and rejects
 * a null result. One dependency is RecordUpdateHandler, the type another factory in this package
 * supplies; the rest cover login and profile state, security-score data, drive folder and record
 * access, encryption, teams, record links and audit upload.
 */
package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.auditevent.upload.AuditEventUploader;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataProcessor;
import com.peldenia.android_apps.keeper.common.database.TeamDAO;
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository;
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository;
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository;
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper;
import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator;
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.RecordsDetailsDataV3Api;
import com.peldenia.android_apps.keeper.syncapi.SyncHandler;
import com.peldenia.android_apps.keeper.common.record.RecordUpdateHandler;
import com.peldenia.android_apps.keeper.syncimpl.SyncHandlerImplSecurityScoreChecker;
import com.peldenia.android_apps.keeper.syncimpl.SyncRecordLinksHandler;
import com.peldenia.android_apps.keeper.syncimpl.drive.DriveFolderKeyEncryptionHelper;
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderKeyStateHelper;
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderMergeObjectMap;
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderRecordHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier applies to the Context parameter. The other dependencies
 * are unqualified bindings.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class SyncImplModule_ProvidesSyncHandlerFactory implements Factory<SyncHandler> {
  /**
   * This module instance receives every providesSyncHandler call made through this factory.
   */
  private final SyncImplModule module;

  /**
   * This supplies the application-qualified android Context. Do not confuse it with the field
   * below, which supplies a CoroutineContextProvider despite its similar name.
   */
  private final Provider<Context> contextProvider;

  /**
   * This supplies the CoroutineContextProvider, which reaches the module method as its
   * contextProvider argument, second after the Context.
   */
  private final Provider<CoroutineContextProvider> contextProviderProvider;

  /**
   * This supplies the RecordUpdateHandler binding, the type
   * SyncImplModule_ProvidesRecordUpdateHandlerFactory produces.
   */
  private final Provider<RecordUpdateHandler> recordUpdateHandlerProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  private final Provider<ProfileHelper> profileHelperProvider;

  private final Provider<RecordRotationRepository> recordRotationRepositoryProvider;

  private final Provider<PublicKeysFetcher> publicKeysFetcherProvider;

  /**
   * This carries a SyncHandlerImplSecurityScoreChecker, which the module method receives as its
   * securityScoreMigrator parameter.
   */
  private final Provider<SyncHandlerImplSecurityScoreChecker> securityScoreMigratorProvider;

  private final Provider<UpdateSecurityDataProcessor> updateSecurityDataProcessorProvider;

  private final Provider<SecurityScoreAndDataHelper> securityScoreAndDataHelperProvider;

  private final Provider<DriveFolderRepository> driveFolderRepositoryProvider;

  private final Provider<DriveFolderKeyEncryptionHelper> driveFolderKeyEncryptionHelperProvider;

  private final Provider<SyncDriveFolderKeyStateHelper> syncDriveFolderKeyStateHelperProvider;

  private final Provider<SyncDriveFolderRecordHandler> syncDriveFolderRecordHandlerProvider;

  private final Provider<SyncDriveFolderMergeObjectMap> syncDriveFolderMergeObjectMapProvider;

  private final Provider<EncrypterCreator> encrypterCreatorProvider;

  private final Provider<TeamDAO> teamDAOProvider;

  private final Provider<RecordsDetailsDataV3Api> recordsDetailsDataV3ApiProvider;

  private final Provider<SyncRecordLinksHandler> syncRecordLinksHandlerProvider;

  private final Provider<DriveFolderAccessRepository> driveFolderAccessRepositoryProvider;

  private final Provider<DriveRecordAccessRepository> driveRecordAccessRepositoryProvider;

  /**
   * This is the last of the 22 providers; its value is the final argument at every call site in
   * this class.
   */
  private final Provider<AuditEventUploader> auditEventUploaderProvider;

  /**
   * The constructor only stores references and calls no provider, so creating the factory never
   * builds a dependency. The argument order must match create(), get() and providesSyncHandler.
   * Every dependency has a distinct type, so a swapped pair fails to compile rather than passing
   * the wrong object.
   */
  public SyncImplModule_ProvidesSyncHandlerFactory(SyncImplModule module, Provider<Context> contextProvider, Provider<CoroutineContextProvider> contextProviderProvider, Provider<RecordUpdateHandler> recordUpdateHandlerProvider, Provider<LoginStatus> loginStatusProvider, Provider<ProfileHelper> profileHelperProvider, Provider<RecordRotationRepository> recordRotationRepositoryProvider, Provider<PublicKeysFetcher> publicKeysFetcherProvider, Provider<SyncHandlerImplSecurityScoreChecker> securityScoreMigratorProvider, Provider<UpdateSecurityDataProcessor> updateSecurityDataProcessorProvider, Provider<SecurityScoreAndDataHelper> securityScoreAndDataHelperProvider, Provider<DriveFolderRepository> driveFolderRepositoryProvider, Provider<DriveFolderKeyEncryptionHelper> driveFolderKeyEncryptionHelperProvider, Provider<SyncDriveFolderKeyStateHelper> syncDriveFolderKeyStateHelperProvider, Provider<SyncDriveFolderRecordHandler> syncDriveFolderRecordHandlerProvider, Provider<SyncDriveFolderMergeObjectMap> syncDriveFolderMergeObjectMapProvider, Provider<EncrypterCreator> encrypterCreatorProvider, Provider<TeamDAO> teamDAOProvider, Provider<RecordsDetailsDataV3Api> recordsDetailsDataV3ApiProvider, Provider<SyncRecordLinksHandler> syncRecordLinksHandlerProvider, Provider<DriveFolderAccessRepository> driveFolderAccessRepositoryProvider, Provider<DriveRecordAccessRepository> driveRecordAccessRepositoryProvider, Provider<AuditEventUploader> auditEventUploaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contextProviderProvider = contextProviderProvider;
    this.recordUpdateHandlerProvider = recordUpdateHandlerProvider;
    this.loginStatusProvider = loginStatusProvider;
    this.profileHelperProvider = profileHelperProvider;
    this.recordRotationRepositoryProvider = recordRotationRepositoryProvider;
    this.publicKeysFetcherProvider = publicKeysFetcherProvider;
    this.securityScoreMigratorProvider = securityScoreMigratorProvider;
    this.updateSecurityDataProcessorProvider = updateSecurityDataProcessorProvider;
    this.securityScoreAndDataHelperProvider = securityScoreAndDataHelperProvider;
    this.driveFolderRepositoryProvider = driveFolderRepositoryProvider;
    this.driveFolderKeyEncryptionHelperProvider = driveFolderKeyEncryptionHelperProvider;
    this.syncDriveFolderKeyStateHelperProvider = syncDriveFolderKeyStateHelperProvider;
    this.syncDriveFolderRecordHandlerProvider = syncDriveFolderRecordHandlerProvider;
    this.syncDriveFolderMergeObjectMapProvider = syncDriveFolderMergeObjectMapProvider;
    this.encrypterCreatorProvider = encrypterCreatorProvider;
    this.teamDAOProvider = teamDAOProvider;
    this.recordsDetailsDataV3ApiProvider = recordsDetailsDataV3ApiProvider;
    this.syncRecordLinksHandlerProvider = syncRecordLinksHandlerProvider;
    this.driveFolderAccessRepositoryProvider = driveFolderAccessRepositoryProvider;
    this.driveRecordAccessRepositoryProvider = driveRecordAccessRepositoryProvider;
    this.auditEventUploaderProvider = auditEventUploaderProvider;
  }

  @Override
  public SyncHandler get() {
    // Java evaluates these get() calls left to right, from the Context through to the
    // AuditEventUploader, before the module method runs. If any provider throws, the module method
    // is never invoked. Each call to get() asks all 22 providers again and keeps no result, so
    // repeated calls repeat the whole lookup.
    return providesSyncHandler(module, contextProvider.get(), contextProviderProvider.get(), recordUpdateHandlerProvider.get(), loginStatusProvider.get(), profileHelperProvider.get(), recordRotationRepositoryProvider.get(), publicKeysFetcherProvider.get(), securityScoreMigratorProvider.get(), updateSecurityDataProcessorProvider.get(), securityScoreAndDataHelperProvider.get(), driveFolderRepositoryProvider.get(), driveFolderKeyEncryptionHelperProvider.get(), syncDriveFolderKeyStateHelperProvider.get(), syncDriveFolderRecordHandlerProvider.get(), syncDriveFolderMergeObjectMapProvider.get(), encrypterCreatorProvider.get(), teamDAOProvider.get(), recordsDetailsDataV3ApiProvider.get(), syncRecordLinksHandlerProvider.get(), driveFolderAccessRepositoryProvider.get(), driveRecordAccessRepositoryProvider.get(), auditEventUploaderProvider.get());
  }

  /**
   * This is a plain static wrapper around the constructor and takes the same 22 providers plus the
   * module, in the same order.
   */
  public static SyncImplModule_ProvidesSyncHandlerFactory create(SyncImplModule module, Provider<Context> contextProvider, Provider<CoroutineContextProvider> contextProviderProvider, Provider<RecordUpdateHandler> recordUpdateHandlerProvider, Provider<LoginStatus> loginStatusProvider, Provider<ProfileHelper> profileHelperProvider, Provider<RecordRotationRepository> recordRotationRepositoryProvider, Provider<PublicKeysFetcher> publicKeysFetcherProvider, Provider<SyncHandlerImplSecurityScoreChecker> securityScoreMigratorProvider, Provider<UpdateSecurityDataProcessor> updateSecurityDataProcessorProvider, Provider<SecurityScoreAndDataHelper> securityScoreAndDataHelperProvider, Provider<DriveFolderRepository> driveFolderRepositoryProvider, Provider<DriveFolderKeyEncryptionHelper> driveFolderKeyEncryptionHelperProvider, Provider<SyncDriveFolderKeyStateHelper> syncDriveFolderKeyStateHelperProvider, Provider<SyncDriveFolderRecordHandler> syncDriveFolderRecordHandlerProvider, Provider<SyncDriveFolderMergeObjectMap> syncDriveFolderMergeObjectMapProvider, Provider<EncrypterCreator> encrypterCreatorProvider, Provider<TeamDAO> teamDAOProvider, Provider<RecordsDetailsDataV3Api> recordsDetailsDataV3ApiProvider, Provider<SyncRecordLinksHandler> syncRecordLinksHandlerProvider, Provider<DriveFolderAccessRepository> driveFolderAccessRepositoryProvider, Provider<DriveRecordAccessRepository> driveRecordAccessRepositoryProvider, Provider<AuditEventUploader> auditEventUploaderProvider) {
    return new SyncImplModule_ProvidesSyncHandlerFactory(module, contextProvider, contextProviderProvider, recordUpdateHandlerProvider, loginStatusProvider, profileHelperProvider, recordRotationRepositoryProvider, publicKeysFetcherProvider, securityScoreMigratorProvider, updateSecurityDataProcessorProvider, securityScoreAndDataHelperProvider, driveFolderRepositoryProvider, driveFolderKeyEncryptionHelperProvider, syncDriveFolderKeyStateHelperProvider, syncDriveFolderRecordHandlerProvider, syncDriveFolderMergeObjectMapProvider, encrypterCreatorProvider, teamDAOProvider, recordsDetailsDataV3ApiProvider, syncRecordLinksHandlerProvider, driveFolderAccessRepositoryProvider, driveRecordAccessRepositoryProvider, auditEventUploaderProvider);
  }

  /**
   * Callers that already hold resolved values can use this without a factory or any providers. To
   * add or remove a dependency, change it here, in the module method, the fields, the constructor,
   * create() and get(), all at the same position.
   */
  public static SyncHandler providesSyncHandler(SyncImplModule instance, Context context, CoroutineContextProvider contextProvider, RecordUpdateHandler recordUpdateHandler, LoginStatus loginStatus, ProfileHelper profileHelper, RecordRotationRepository recordRotationRepository, PublicKeysFetcher publicKeysFetcher, SyncHandlerImplSecurityScoreChecker securityScoreMigrator, UpdateSecurityDataProcessor updateSecurityDataProcessor, SecurityScoreAndDataHelper securityScoreAndDataHelper, DriveFolderRepository driveFolderRepository, DriveFolderKeyEncryptionHelper driveFolderKeyEncryptionHelper, SyncDriveFolderKeyStateHelper syncDriveFolderKeyStateHelper, SyncDriveFolderRecordHandler syncDriveFolderRecordHandler, SyncDriveFolderMergeObjectMap syncDriveFolderMergeObjectMap, EncrypterCreator encrypterCreator, TeamDAO teamDAO, RecordsDetailsDataV3Api recordsDetailsDataV3Api, SyncRecordLinksHandler syncRecordLinksHandler, DriveFolderAccessRepository driveFolderAccessRepository, DriveRecordAccessRepository driveRecordAccessRepository, AuditEventUploader auditEventUploader) {
    // checkNotNullFromProvides throws if the module method returns null, so a SyncHandler obtained
    // through this class is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesSyncHandler(context, contextProvider, recordUpdateHandler, loginStatus, profileHelper, recordRotationRepository, publicKeysFetcher, securityScoreMigrator, updateSecurityDataProcessor, securityScoreAndDataHelper, driveFolderRepository, driveFolderKeyEncryptionHelper, syncDriveFolderKeyStateHelper, syncDriveFolderRecordHandler, syncDriveFolderMergeObjectMap, encrypterCreator, teamDAO, recordsDetailsDataV3Api, syncRecordLinksHandler, driveFolderAccessRepository, driveRecordAccessRepository, auditEventUploader));
  }
}
