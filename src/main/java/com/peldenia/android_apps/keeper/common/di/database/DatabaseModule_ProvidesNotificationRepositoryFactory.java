/*
 * Builds a NotificationRepository from a KeeperDatabase: the factory keeps the module and a
 * database Provider, and each get() fetches the database, passes it to the module's provides
 * method and null-checks the result. The factory keeps no instance of its own, so every get() call
 * runs the module method again; the Singleton scope metadata only marks the binding as
 * singleton-scoped.
 */
package com.peldenia.android_apps.keeper.common.di.database;

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidesNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final DatabaseModule module;

  /**
   * Read only inside get(), not at construction, so the database is requested only when a
   * repository is actually asked for.
   */
  private final Provider<KeeperDatabase> databaseProvider;

  public DatabaseModule_ProvidesNotificationRepositoryFactory(DatabaseModule module, Provider<KeeperDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database afresh on each call and routes through the static helper, so the null
   * check applies here too.
   */
  @Override
  public NotificationRepository get() {
    return providesNotificationRepository(module, databaseProvider.get());
  }

  /**
   * Static creation path that is equivalent to calling the constructor with the same two
   * arguments.
   */
  public static DatabaseModule_ProvidesNotificationRepositoryFactory create(DatabaseModule module, Provider<KeeperDatabase> databaseProvider) {
    return new DatabaseModule_ProvidesNotificationRepositoryFactory(module, databaseProvider);
  }

  /**
   * Usable without a factory instance when a database is already at hand; a null from the module
   * throws a NullPointerException.
   */
  public static NotificationRepository providesNotificationRepository(DatabaseModule instance, KeeperDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationRepository(database));
  }
}
