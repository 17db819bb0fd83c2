/*
 * Exposes the Room database, its DAOs, a notification repository and a TeamDAO over the legacy
 * database to the singleton component. The Room database is not built here: each request reads
 * KeeperDatabase.INSTANCE, so consumers get whatever that field holds at injection time. Each DAO
 * provider asks the injected database for the matching DAO through its accessor.
 */
package com.peldenia.android_apps.keeper.common.di.database

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderAccessDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderRecordDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveRecordAccessDao
import com.peldenia.android_apps.keeper.common.database.room.dao.FileRecordDao
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalUserDao
import com.peldenia.android_apps.keeper.common.database.room.dao.PasswordGeneratorHistoryDao
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkDao
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordRotationDao
import com.peldenia.android_apps.keeper.common.database.room.dao.TypedRecordDao
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    @Provides
    fun providesKeeperDatabase() : KeeperDatabase? {
       // INSTANCE is read afresh on every request and is typed nullable, so no database is opened
       // or cached by this module.
       return KeeperDatabase.INSTANCE
    }

    @Provides
    fun providesDigitalAssetLinkResultDao(keeperDatabase: KeeperDatabase?) : DigitalAssetLinkResultDao? {
        // The only provider here that takes the database as nullable: the safe call gives a null
        // DAO when INSTANCE is null instead of calling into a missing database.
        return keeperDatabase?.digitalAssetLinkResultDao()
    }

    /**
     * This and the DAO providers that follow call the database accessor directly on each
     * injection, with no scope, so the database's own accessor decides whether the DAO object is
     * reused.
     */
    @Provides
    fun providesRecordRotationDao(keeperDatabase: KeeperDatabase): RecordRotationDao = keeperDatabase.recordRotationDao()

    @Provides
    fun providesDriveFolderDao(keeperDatabase: KeeperDatabase): DriveFolderDao = keeperDatabase.driveFolderDao()

    @Provides
    fun providesDriveFolderRecordDao(keeperDatabase: KeeperDatabase): DriveFolderRecordDao = keeperDatabase.driveFolderRecordDao()

    @Provides
    fun providesDriveFolderAccessDao(keeperDatabase: KeeperDatabase): DriveFolderAccessDao = keeperDatabase.driveFolderAccessDao()

    @Provides
    fun providesDriveRecordAccessDao(keeperDatabase: KeeperDatabase): DriveRecordAccessDao = keeperDatabase.driveRecordAccessDao()

    @Provides
    fun providesFileRecordDao(keeperDatabase: KeeperDatabase): FileRecordDao = keeperDatabase.fileRecordDao()

    @Provides
    fun providesLocalUserDao(keeperDatabase: KeeperDatabase): LocalUserDao = keeperDatabase.userDao()

    @Provides
    fun providesTypedRecordDao(keeperDatabase: KeeperDatabase): TypedRecordDao = keeperDatabase.typedRecordDao()

    /**
     * SharedDatabaseFacade is a Kotlin object, so this binding always returns that single
     * instance.
     */
    @Provides
    fun providesSharedDatabaseFacade(): SharedDatabaseFacade = SharedDatabaseFacade

    /** The legacy SQLite database, opened through [Database] with the given context. */
    @Provides
    fun providesTeamDao(context: Context): TeamDAO = TeamDAO(Database.getDB(context))

    @Provides
    fun providesPasswordGeneratorHistoryDao(keeperDatabase: KeeperDatabase): PasswordGeneratorHistoryDao =
        keeperDatabase.passwordGeneratorHistoryDao()

    @Provides
    @Singleton
    fun providesNotificationRepository(database: KeeperDatabase): NotificationRepository =
        NotificationRepository(database)

    /**
     * Same pattern as the DAO providers above, though the parameter is named database here.
     */
    @Provides
    fun providesRecordLinkDao(database: KeeperDatabase): RecordLinkDao = database.recordLinkDao()
}
