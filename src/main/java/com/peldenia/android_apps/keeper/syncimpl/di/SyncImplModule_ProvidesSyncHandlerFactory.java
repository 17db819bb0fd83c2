package com.peldenia.android_apps.keeper.syncimpl.di;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataProcessor;
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper;
import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.syncapi.SyncHandler;
import com.peldenia.android_apps.keeper.syncimpl.RecordUpdateHandler;
import com.peldenia.android_apps.keeper.syncimpl.SyncHandlerImplSecurityScoreChecker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ApplicationContext qualifier applies to the Context parameter. The other nine dependencies
 * are unqualified bindings.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public abstract class SyncImplModule_ProvidesSyncHandlerFactory implements Factory<SyncHandler> {
  public static SyncHandler provideSyncHandler(SyncImplModule module, Context context,
      CoroutineContextProvider contextProvider, RecordUpdateHandler recordUpdateHandler,
      LoginStatus loginStatus, ProfileHelper profileHelper,
      RecordRotationRepository recordRotationRepository, PublicKeysFetcher publicKeysFetcher,
      SyncHandlerImplSecurityScoreChecker securityReportHandler,
      UpdateSecurityDataProcessor updateSecurityDataProcessor,
      SecurityScoreAndDataHelper securityScoreAndDataHelper) {
    // Arguments go to providesSyncHandler by position, in its declared order, and the module
    // itself is not forwarded. A null SyncHandler throws NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.providesSyncHandler(context, contextProvider, recordUpdateHandler, loginStatus, profileHelper, recordRotationRepository, publicKeysFetcher, securityReportHandler, updateSecurityDataProcessor, securityScoreAndDataHelper));
  }
}
