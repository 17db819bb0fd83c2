/*
 * Room database for the app's local data. The annotations list the stored entity classes, the
 * schema version and the type converters, and Room generates the implementations behind the
 * abstract DAO methods. The companion object builds one shared instance. getDatabase must be
 * called with an Application before getInstance() without arguments returns non-null. The build
 * step registers the migration chain, so an older on-disk schema is upgraded in order to the
 * current version.
 */
package com.peldenia.android_apps.keeper.common.database.room

import android.app.Application

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.peldenia.android_apps.keeper.common.database.room.converter.AuditDataConverter
import com.peldenia.android_apps.keeper.common.database.room.converter.LocalKeyTypeConverter
import com.peldenia.android_apps.keeper.common.database.room.converter.LocalUserConverter
import com.peldenia.android_apps.keeper.common.database.room.dao.AuditDataDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderAccessDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderRecordDao
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveRecordAccessDao
import com.peldenia.android_apps.keeper.common.database.room.dao.FaviconDownloadFailureDao
import com.peldenia.android_apps.keeper.common.database.room.dao.NotificationDao
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkDao
import com.peldenia.android_apps.keeper.common.database.room.dao.FileRecordDao
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalKeyDao
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalUserDao
import com.peldenia.android_apps.keeper.common.database.room.dao.PasswordGeneratorHistoryDao
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkChangeDao
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordRotationDao
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordTemplateDao
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordToAuditDao
import com.peldenia.android_apps.keeper.common.database.room.dao.TypedRecordDao
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData
import com.peldenia.android_apps.keeper.common.database.room.data.DbDigitalAssetLinkResult
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolder
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecord
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbFaviconDownloadFailure
import com.peldenia.android_apps.keeper.common.database.room.data.DbFileRecord
import com.peldenia.android_apps.keeper.common.database.room.data.DbPasswordGeneratorHistory
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLinkChange
import com.peldenia.android_apps.keeper.common.database.room.data.RecordRotation
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordToAudit
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration1To2
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration2To3
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration3To4
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration4to5
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration5to6

/**
 * Room checks this entity set and version against the schema on disk. Changing any entity class
 * needs a higher version and a matching migration, or opening an existing database fails.
 */
@Database(
        entities = [
            LocalKey::class,
            TypedRecord::class,
            DbRecordToAudit::class,
            AuditData::class,
            DbDigitalAssetLinkResult::class,
            DbRecordLinkChange::class,
            DbFileRecord::class,
            DbFaviconDownloadFailure::class,
            RecordTemplate::class,
            LocalUser::class,
            RecordRotation::class,
            DbDriveFolder::class,
            DbDriveFolderRecord::class,
            DbDriveFolderAccess::class,
            DbDriveRecordAccess::class,
            DbPasswordGeneratorHistory::class
        ],
        version = 6
)
/**
 * These converters let Room store LocalKeyType, the audit proto messages and UserSettings as
 * column values. The audit converter encrypts with the current client key, so its columns read
 * back as null when no key is loaded.
 */
@TypeConverters(value = [
    LocalKeyTypeConverter::class,
    AuditDataConverter::class,
    LocalUserConverter::class])
abstract class KeeperDatabase : RoomDatabase() {

    abstract fun localKeysDao(): LocalKeyDao
    abstract fun typedRecordDao(): TypedRecordDao
    abstract fun recordToAuditDao(): RecordToAuditDao
    abstract fun auditDataDao(): AuditDataDao
    abstract fun digitalAssetLinkResultDao(): DigitalAssetLinkResultDao
    abstract fun recordLinkChangeDao(): RecordLinkChangeDao
    abstract fun fileRecordDao(): FileRecordDao
    abstract fun faviconDownloadFailureDao(): FaviconDownloadFailureDao
    abstract fun recordTemplateDao(): RecordTemplateDao
    abstract fun userDao(): LocalUserDao
    abstract fun recordRotationDao(): RecordRotationDao
    abstract fun driveFolderDao(): DriveFolderDao
    abstract fun driveFolderRecordDao(): DriveFolderRecordDao
    abstract fun driveFolderAccessDao(): DriveFolderAccessDao
    abstract fun driveRecordAccessDao(): DriveRecordAccessDao
    abstract fun passwordGeneratorHistoryDao(): PasswordGeneratorHistoryDao
    abstract fun notificationDao(): NotificationDao
    abstract fun recordLinkDao(): RecordLinkDao

    companion object {
        /**
         * File name of the database on the device; changing it would make Room open a new, empty
         * file instead of the existing data.
         */
        private const val DATABASE_NAME = "keeper_db"

        /**
         * Volatile makes a write from one thread visible to the unsynchronized read in getDatabase
         * on other threads.
         */
        @Volatile
        @JvmStatic
        var INSTANCE: KeeperDatabase? = null

        /** The database built so far, or null before the first [getDatabase]. */
        @JvmStatic
        fun getInstance(): KeeperDatabase? = INSTANCE

        /** [getDatabase] under the name that some callers use. */
        @JvmStatic
        fun getInstance(application: Application): KeeperDatabase = getDatabase(application)

        /**
         * Double-checked locking: the fast path reads INSTANCE without a lock, and only first
         * callers take the lock, where INSTANCE is checked again so concurrent first calls build
         * the database once.
         */
        @JvmStatic
        fun getDatabase(application: Application): KeeperDatabase {
            // Reading INSTANCE once into a local keeps the null check and the return on the same
            // value.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            } else {
                // The lock is the companion object, so all callers of getDatabase contend on the
                // same monitor.
                synchronized(this) {
                    // Another thread may have built the database while this one waited
                    val existingInstance = INSTANCE
                    if (existingInstance != null) {
                        return existingInstance
                    }
                    // Using the application context keeps the database from holding a
                    // shorter-lived context. allowMainThreadQueries turns off Room's check, which
                    // otherwise throws when a query runs on the main thread. When the file is
                    // first opened, the migrations run in sequence from its stored version; for
                    // example, a file at version 3 goes through 3 to 4, 4 to 5 and 5 to 6. With no
                    // fallback set, a missing step makes the open fail.
                    val instance = Room.databaseBuilder(
                        application.applicationContext,
                        KeeperDatabase::class.java,
                        DATABASE_NAME
                    )
                        .allowMainThreadQueries()
                        .addMigrations(
                            Migration1To2,
                            Migration2To3,
                            Migration3To4,
                            Migration4to5,
                            Migration5to6
                        )
                        .build()

                    // Publishing the instance inside the lock lets later callers return on the
                    // fast path, and lets waiting threads find it on their second check.
                    INSTANCE = instance
                    return instance
                }
            }
        }
    }
}
