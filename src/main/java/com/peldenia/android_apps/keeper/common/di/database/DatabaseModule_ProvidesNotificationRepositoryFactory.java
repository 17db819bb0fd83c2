package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton-scoped binding. This static method does not cache anything, so there is one instance
 * only while the component holds the provider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class DatabaseModule_ProvidesNotificationRepositoryFactory implements Factory<NotificationRepository> {
  public static NotificationRepository createNotificationRepository(DatabaseModule module,
      KeeperDatabase database) {
    // A null repository throws NullPointerException before any consumer sees it.
    return Preconditions.checkNotNullFromProvides(module.providesNotificationRepository(database));
  }
}
