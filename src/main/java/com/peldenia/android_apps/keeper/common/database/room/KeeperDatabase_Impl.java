/*
 * Opens, creates, checks and empties the app's SQLite database through Room, and hands out one
 * data-access object per DAO type. createOpenHelper joins a RoomOpenHelper delegate to the
 * factory's helper; that delegate builds all twenty tables on a new file, drops them on a
 * destructive migration, turns on foreign keys and starts change tracking on every open, and
 * compares live tables with the expected ones after migrations. Each DAO accessor builds its
 * object once, on first call, and passes this database in, so every DAO shares its open helper,
 * transactions and invalidation tracker. clearAllTables deletes every row in one transaction, then
 * checkpoints and vacuums the file.
 */
package com.peldenia.android_apps.keeper.common.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.peldenia.android_apps.keeper.common.database.room.dao.AuditDataDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.AuditDataDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.FaviconDownloadFailureDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.FaviconDownloadFailureDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.FileRecordDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.FileRecordDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalKeyDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalKeyDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalUserDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.LocalUserDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkChangeDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkChangeDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordTemplateDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordTemplateDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordToAuditDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordToAuditDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.TypedRecordDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.TypedRecordDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.PasswordGeneratorHistoryDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.PasswordGeneratorHistoryDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordRotationDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordRotationDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderRecordDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderRecordDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderAccessDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderAccessDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveRecordAccessDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveRecordAccessDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.NotificationDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.NotificationDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkDao;
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkDao_Impl;
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration10to11;
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration11to12;
import com.peldenia.android_apps.keeper.common.database.room.migrations.Migration9to10;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that RoomDatabase calls back into: createOpenHelper and
 * createInvalidationTracker during init, then the DAO accessors and clearAllTables on demand.
 */
public final class KeeperDatabase_Impl extends KeeperDatabase {
  /**
   * DAO caches: each field stays null until its accessor first runs and is then never reset here.
   * volatile makes a thread that sees a non-null value in the unlocked check also see the fully
   * built object, which the double-checked locking in the accessors below relies on.
   */
  private volatile LocalUserDao _localUserDao;

  private volatile LocalKeyDao _localKeyDao;

  private volatile AuditDataDao _auditDataDao;

  private volatile RecordTemplateDao _recordTemplateDao;

  private volatile TypedRecordDao _typedRecordDao;

  private volatile FileRecordDao _fileRecordDao;

  private volatile RecordLinkChangeDao _recordLinkChangeDao;

  private volatile RecordToAuditDao _recordToAuditDao;

  private volatile FaviconDownloadFailureDao _faviconDownloadFailureDao;

  private volatile DigitalAssetLinkResultDao _digitalAssetLinkResultDao;

  private volatile RecordRotationDao _recordRotationDao;

  private volatile DriveFolderDao _driveFolderDao;

  private volatile DriveFolderRecordDao _driveFolderRecordDao;

  private volatile DriveFolderAccessDao _driveFolderAccessDao;

  private volatile DriveRecordAccessDao _driveRecordAccessDao;

  private volatile PasswordGeneratorHistoryDao _passwordGeneratorHistoryDao;

  private volatile NotificationDao _notificationDao;

  private volatile RecordLinkDao _recordLinkDao;

  /**
   * Called once by RoomDatabase init with the builder's configuration. The returned helper does
   * not open the file here; the delegate's methods run later, when the first readable or writable
   * database is requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version is 6. Any change to the tables below needs a new version number and a
    // Migration supplied to the builder, because getAutoMigrations returns none. The tables that
    // Migration6to7, 8to9, 9to10, 10to11, 11to12 and 12to13 create stand here for a fresh file only: those
    // migrations are not registered until the rest of their schema is in. The first hash
    // after this delegate must equal the identity_hash written into room_master_table in
    // createAllTables. The stored value is checked against it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so a table
      // that already exists is left alone instead of raising an error. Tables are only created
      // here; rows arrive later through the DAOs.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // No foreign key ties userId to LocalUsers, so deleting a user's LocalUsers row does not
        // cascade here; these rows are removed only by explicit deletes or clearAllTables.
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalKeys` (`userId` INTEGER NOT NULL, `uid` TEXT, `localKeyType` INTEGER NOT NULL, `encodedKey` BLOB NOT NULL, `encodedKnownValue` BLOB, `localKeyRevision` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // userSettings defaults to '{}' when an insert leaves it out. The expected default in
        // onValidateSchema is the same text, quotes included, so changing one needs the other
        // changed too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUsers` (`uid` TEXT NOT NULL, `primaryEmail` TEXT NOT NULL, `availableOffline` INTEGER NOT NULL, `userSettings` TEXT NOT NULL DEFAULT '{}', `recordTypesEnabled` INTEGER NOT NULL, `standard_rt` INTEGER NOT NULL, `user_rt` INTEGER NOT NULL, `enterprise_rt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique on uid: a second LocalUsers row with the same uid fails with a constraint error
        // unless the insert uses a conflict strategy. Child tables point at id, not uid.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalUsers_uid` ON `LocalUsers` (`uid`)");
        // All four data columns are nullable, so an AuditData row can exist for a user before any
        // audit result is stored. No foreign key or index on userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AuditData` (`userId` INTEGER NOT NULL, `bwPasswordData` BLOB, `bwSecurityData` BLOB, `pwScoreData` TEXT, `auditStrength` REAL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // No uniqueness on typeId or userId, so the schema itself allows several rows for one type
        // and user; any such rule lives in the DAO.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordTemplate` (`typeId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `typeName` TEXT NOT NULL, `scope` INTEGER NOT NULL, `categories` BLOB NOT NULL, `description` TEXT NOT NULL, `fields` BLOB NOT NULL, `version` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Foreign-key-free like LocalKeys: removing a LocalUsers row leaves that user's
        // TypedRecord rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TypedRecord` (`uid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `fields` BLOB NOT NULL, `custom` BLOB NOT NULL, `notes` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Not unique: the same uid may occur in several rows, for example once under userId 1 and
        // once under userId 2.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TypedRecord_uid` ON `TypedRecord` (`uid`)");
        // Column order differs from the other tables (id comes first); validation keys columns by
        // name in a HashMap, so order never affects the check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `recordKey` TEXT NOT NULL, `data` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `thumbSize` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `fileKeyType` INTEGER NOT NULL, `modified` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FileRecord_uid` ON `FileRecord` (`uid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordLinkChange` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `record_link_change` TEXT NOT NULL, `created_time` INTEGER NOT NULL, `userId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecordLinkChange_uid` ON `RecordLinkChange` (`uid`)");
        // On a parent delete SQLite searches the child table by userId; without this index each
        // LocalUsers delete would scan all of RecordLinkChange.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecordLinkChange_userId` ON `RecordLinkChange` (`userId`)");
        // recordUid alone is the primary key, so a given record uid can be queued only once across
        // all users; a second insert of the same uid conflicts even for a different userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordsToAudit` (`recordUid` TEXT NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`recordUid`), FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecordsToAudit_userId` ON `RecordsToAudit` (`userId`)");
        // Keyed by a text id and tied to no user, so these rows outlive user deletion and are
        // cleared only by a DAO delete or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FaviconDownloadFailures` (`id` TEXT NOT NULL, `downloadsFailed` INTEGER NOT NULL, `lastFailedDownloadTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // No unique constraint on domain, packageName or fingerprint, so repeating the same check
        // adds a new row rather than replacing one unless the DAO deletes or replaces.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DigitalAssetLinkResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `packageName` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `timeChecked` INTEGER NOT NULL, `linked` INTEGER NOT NULL, `maxAge` REAL NOT NULL, `permission` INTEGER NOT NULL, `userId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DigitalAssetLinkResult_userId` ON `DigitalAssetLinkResult` (`userId`)");
        // encryptedData is NOT NULL, so every history row carries a payload; rows disappear with
        // their user through the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PasswordGeneratorHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `createdMillis` INTEGER NOT NULL, `encryptedData` BLOB NOT NULL, FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PasswordGeneratorHistory_userId` ON `PasswordGeneratorHistory` (`userId`)");
        // RecordRotation, the drive folders, their record links and both access tables, in the
        // schema their entities declare (the same that Migration6to7, 8to9, 9to10, 10to11, 11to12 and 12to13 create).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordRotation` (`userId` INTEGER NOT NULL, `recordUid` TEXT NOT NULL, `encryptedData` BLOB NOT NULL, `isDisabled` INTEGER NOT NULL, PRIMARY KEY(`userId`, `recordUid`), FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite primary key already allows one row per (userId, recordUid); this unique
        // index enforces the same pair again. Inserting user 3 and record "a" twice fails at the
        // first constraint reached.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RecordRotation_userId_recordUid` ON `RecordRotation` (`userId`, `recordUid`)");
        // parentUid refers back to DriveFolder on the same userId, forming a tree. The check is
        // deferred to commit, so a child may be inserted before its parent inside one transaction.
        // A NULL parentUid skips the check because SQLite ignores a foreign key when any child
        // column is NULL; such a row is a root. Deleting a folder cascades to its children and,
        // through them, to the whole subtree.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriveFolder` (`uid` TEXT NOT NULL, `userId` INTEGER NOT NULL, `parentUid` TEXT, `encryptedData` BLOB NOT NULL, `encryptedFolderKey` BLOB NOT NULL, `shared` INTEGER NOT NULL, `ownerAccountUid` TEXT NOT NULL, PRIMARY KEY(`userId`, `uid`), FOREIGN KEY(`userId`, `parentUid`) REFERENCES `DriveFolder`(`userId`, `uid`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves both child lookups by parent and the search SQLite makes for children when a
        // parent folder is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriveFolder_userId_parentUid` ON `DriveFolder` (`userId`, `parentUid`)");
        // folderUid may be NULL; then the (userId, folderUid) key is not checked against
        // DriveFolder. When folderUid is set, deleting that folder deletes this row, with the same
        // commit-time deferral as DriveFolder.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriveFolderRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderUid` TEXT, `recordUid` TEXT NOT NULL, `userId` INTEGER NOT NULL, FOREIGN KEY(`userId`, `folderUid`) REFERENCES `DriveFolder`(`userId`, `uid`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite treats NULLs as distinct in a unique index, so two rows (1, NULL, "r") both pass
        // this index; only rows with a non-NULL folderUid are held unique here.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DriveFolderRecord_userId_folderUid_recordUid` ON `DriveFolderRecord` (`userId`, `folderUid`, `recordUid`)");
        // The partial index that no entity can declare; a fresh file gets it as a migrated one does.
        Migration10to11.INSTANCE.createPartialIndexDriveFolderRecord(_db);
        // The notification tables, as Migration9to10 creates them.
        Migration9to10.INSTANCE.migrate(_db);
        // The RecordLink table, as Migration11to12 creates it.
        Migration11to12.INSTANCE.migrate(_db);
        // One row per user, folder, access type and accessTypeUid, the four primary-key columns.
        // No foreign key to DriveFolder, so deleting a folder keeps its access rows; only deleting
        // the user removes them. The three tla_ columns are nullable, so a row may leave all three
        // empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriveFolderAccess` (`userId` INTEGER NOT NULL, `folderUid` TEXT NOT NULL, `accessTypeUid` TEXT NOT NULL, `accessType` INTEGER NOT NULL, `accessRoleType` INTEGER NOT NULL, `inherited` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `deniedAccess` INTEGER NOT NULL, `hasPermissions` INTEGER NOT NULL, `canAdd` INTEGER NOT NULL, `canRemove` INTEGER NOT NULL, `canDelete` INTEGER NOT NULL, `canListAccess` INTEGER NOT NULL, `canUpdateAccess` INTEGER NOT NULL, `canChangeOwnership` INTEGER NOT NULL, `canEditRecords` INTEGER NOT NULL, `canViewRecords` INTEGER NOT NULL, `canApproveAccess` INTEGER NOT NULL, `canRequestAccess` INTEGER NOT NULL, `canUpdateSetting` INTEGER NOT NULL, `canListRecords` INTEGER NOT NULL, `canListFolders` INTEGER NOT NULL, `dateCreated` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `encryptedFolderKey` BLOB NOT NULL, `tla_expiration` INTEGER, `tla_timerNotificationType` INTEGER, `tla_rotateOnExpiration` INTEGER, PRIMARY KEY(`userId`, `folderUid`, `accessType`, `accessTypeUid`), FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Both indexes lead with userId, matching the primary key's first column; this one serves
        // lookups of all access rows for one folder.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriveFolderAccess_userId_folderUid` ON `DriveFolderAccess` (`userId`, `folderUid`)");
        // Serves the reverse lookup: all folders reachable by one access type and accessTypeUid
        // for a user.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriveFolderAccess_userId_accessType_accessTypeUid` ON `DriveFolderAccess` (`userId`, `accessType`, `accessTypeUid`)");
        // Mirrors DriveFolderAccess for records: the primary key is (userId, recordUid,
        // accessType, accessTypeUid), only the user link cascades, and the tla_ columns are
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriveRecordAccess` (`userId` INTEGER NOT NULL, `recordUid` TEXT NOT NULL, `accessTypeUid` TEXT NOT NULL, `accessType` INTEGER NOT NULL, `accessRoleType` INTEGER NOT NULL, `owner` INTEGER NOT NULL, `inherited` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `deniedAccess` INTEGER NOT NULL, `canViewTitle` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `canView` INTEGER NOT NULL, `canListAccess` INTEGER NOT NULL, `canUpdateAccess` INTEGER NOT NULL, `canDelete` INTEGER NOT NULL, `canChangeOwnership` INTEGER NOT NULL, `canRequestAccess` INTEGER NOT NULL, `canApproveAccess` INTEGER NOT NULL, `dateCreated` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `tla_expiration` INTEGER, `tla_timerNotificationType` INTEGER, `tla_rotateOnExpiration` INTEGER, PRIMARY KEY(`userId`, `recordUid`, `accessType`, `accessTypeUid`), FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lookup of every access row for one record of a user.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriveRecordAccess_userId_recordUid` ON `DriveRecordAccess` (`userId`, `recordUid`)");
        // Lookup of every record reachable by one access type and accessTypeUid for a user.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriveRecordAccess_userId_accessType_accessTypeUid` ON `DriveRecordAccess` (`userId`, `accessType`, `accessTypeUid`)");
        // Room's bookkeeping table. It is not among the tables dropped, cleared or tracked.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row key is a constant, so OR REPLACE overwrites the one row instead of adding
        // another when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d3c0e7a41f2b96d8e17ac40b2f6e913')");
      }

      // Used when the builder allows destructive fallback and no migration path reaches the
      // current version; RoomOpenHelper calls createAllTables right after. IF EXISTS lets an older
      // file that lacks some tables, such as the notification ones, drop cleanly.
      // room_master_table is kept; createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocalKeys`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUsers`");
        _db.execSQL("DROP TABLE IF EXISTS `AuditData`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordTemplate`");
        _db.execSQL("DROP TABLE IF EXISTS `TypedRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `FileRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordLinkChange`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordsToAudit`");
        _db.execSQL("DROP TABLE IF EXISTS `FaviconDownloadFailures`");
        _db.execSQL("DROP TABLE IF EXISTS `DigitalAssetLinkResult`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordRotation`");
        _db.execSQL("DROP TABLE IF EXISTS `DriveFolder`");
        _db.execSQL("DROP TABLE IF EXISTS `DriveFolderRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `DriveFolderAccess`");
        _db.execSQL("DROP TABLE IF EXISTS `DriveRecordAccess`");
        _db.execSQL("DROP TABLE IF EXISTS `PasswordGeneratorHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationReadStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationApprovalStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordLink`");
        // mCallbacks is null when the builder registered no callbacks; the index loop reads the
        // size once before the first call.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file; adds no schema of its own, only notifies the
      // builder's callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the callbacks run, so any callback that goes through this database object
        // uses this connection.
        mDatabase = _db;
        // SQLite starts each connection with foreign keys off. Without this line the CASCADE
        // deletes and deferred DriveFolder checks in the schema would not be enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before the callbacks run, so writes made by a
        // callback already reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any Migration's migrate call, on the connection being migrated.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after migrations; onValidateSchema then checks the outcome.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after migrations; a false result carries the message Room raises
      // as an error when it fails the open. The tables from LocalKeys through
      // DigitalAssetLinkResult are compared in that order, and the first mismatch returns at once.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized to the column count, here 7. Column arguments are name, declared type, NOT NULL,
        // position in the primary key (1-based, 0 for none) and default text.
        final HashMap<String, TableInfo.Column> _columnsLocalKeys = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalKeys.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalKeys.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalKeys.put("localKeyType", new TableInfo.Column("localKeyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalKeys.put("encodedKey", new TableInfo.Column("encodedKey", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalKeys.put("encodedKnownValue", new TableInfo.Column("encodedKnownValue", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalKeys.put("localKeyRevision", new TableInfo.Column("localKeyRevision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 matches `id INTEGER PRIMARY KEY` in the create statement; every
        // other column carries 0.
        _columnsLocalKeys.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty expected set: a foreign key added to the live LocalKeys table would make equals
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalKeys = new TableInfo("LocalKeys", _columnsLocalKeys, _foreignKeysLocalKeys, _indicesLocalKeys);
        final TableInfo _existingLocalKeys = TableInfo.read(_db, "LocalKeys");
        // Compares name, columns and foreign keys with the expected TableInfo; one differing
        // nullability, type or default is enough to fail.
        if (!_infoLocalKeys.equals(_existingLocalKeys)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts, which is what a maintainer reads to spot the divergent column.
          return new RoomOpenHelper.ValidationResult(false, "LocalKeys(com.peldenia.android_apps.keeper.common.database.room.data.LocalKey).\n"
                  + " Expected:\n" + _infoLocalKeys + "\n"
                  + " Found:\n" + _existingLocalKeys);
        }
        // Nine columns, matching the nine in the LocalUsers create statement.
        final HashMap<String, TableInfo.Column> _columnsLocalUsers = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalUsers.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUsers.put("primaryEmail", new TableInfo.Column("primaryEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUsers.put("availableOffline", new TableInfo.Column("availableOffline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is written with its SQL quotes, "'{}'", the exact text from the DEFAULT
        // clause; "{}" without quotes would not match.
        _columnsLocalUsers.put("userSettings", new TableInfo.Column("userSettings", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUsers.put("recordTypesEnabled", new TableInfo.Column("recordTypesEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUsers.put("standard_rt", new TableInfo.Column("standard_rt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUsers.put("user_rt", new TableInfo.Column("user_rt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUsers.put("enterprise_rt", new TableInfo.Column("enterprise_rt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUsers = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, matching CREATE UNIQUE INDEX; the second list gives one
        // sort order per indexed column.
        _indicesLocalUsers.add(new TableInfo.Index("index_LocalUsers_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoLocalUsers = new TableInfo("LocalUsers", _columnsLocalUsers, _foreignKeysLocalUsers, _indicesLocalUsers);
        final TableInfo _existingLocalUsers = TableInfo.read(_db, "LocalUsers");
        if (!_infoLocalUsers.equals(_existingLocalUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUsers(com.peldenia.android_apps.keeper.common.database.room.data.LocalUser).\n"
                  + " Expected:\n" + _infoLocalUsers + "\n"
                  + " Found:\n" + _existingLocalUsers);
        }
        // Four of the six columns are expected nullable (false as the third argument), matching
        // the create statement.
        final HashMap<String, TableInfo.Column> _columnsAuditData = new HashMap<String, TableInfo.Column>(6);
        _columnsAuditData.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditData.put("bwPasswordData", new TableInfo.Column("bwPasswordData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditData.put("bwSecurityData", new TableInfo.Column("bwSecurityData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditData.put("pwScoreData", new TableInfo.Column("pwScoreData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditData.put("auditStrength", new TableInfo.Column("auditStrength", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuditData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuditData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuditData = new TableInfo("AuditData", _columnsAuditData, _foreignKeysAuditData, _indicesAuditData);
        final TableInfo _existingAuditData = TableInfo.read(_db, "AuditData");
        if (!_infoAuditData.equals(_existingAuditData)) {
          return new RoomOpenHelper.ValidationResult(false, "AuditData(com.peldenia.android_apps.keeper.common.database.room.data.AuditData).\n"
                  + " Expected:\n" + _infoAuditData + "\n"
                  + " Found:\n" + _existingAuditData);
        }
        // Same layout rule: nine columns, id as the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsRecordTemplate = new HashMap<String, TableInfo.Column>(9);
        _columnsRecordTemplate.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("scope", new TableInfo.Column("scope", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("categories", new TableInfo.Column("categories", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("fields", new TableInfo.Column("fields", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordTemplate = new TableInfo("RecordTemplate", _columnsRecordTemplate, _foreignKeysRecordTemplate, _indicesRecordTemplate);
        final TableInfo _existingRecordTemplate = TableInfo.read(_db, "RecordTemplate");
        if (!_infoRecordTemplate.equals(_existingRecordTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordTemplate(com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate).\n"
                  + " Expected:\n" + _infoRecordTemplate + "\n"
                  + " Found:\n" + _existingRecordTemplate);
        }
        // Eight columns; the uid index below is expected non-unique.
        final HashMap<String, TableInfo.Column> _columnsTypedRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsTypedRecord.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypedRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypedRecord.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypedRecord.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypedRecord.put("fields", new TableInfo.Column("fields", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypedRecord.put("custom", new TableInfo.Column("custom", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypedRecord.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTypedRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTypedRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTypedRecord = new HashSet<TableInfo.Index>(1);
        // false here means a unique index on TypedRecord.uid in the live file would not match.
        _indicesTypedRecord.add(new TableInfo.Index("index_TypedRecord_uid", false, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoTypedRecord = new TableInfo("TypedRecord", _columnsTypedRecord, _foreignKeysTypedRecord, _indicesTypedRecord);
        final TableInfo _existingTypedRecord = TableInfo.read(_db, "TypedRecord");
        if (!_infoTypedRecord.equals(_existingTypedRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "TypedRecord(com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord).\n"
                  + " Expected:\n" + _infoTypedRecord + "\n"
                  + " Found:\n" + _existingTypedRecord);
        }
        // Ten columns, the widest table in this check.
        final HashMap<String, TableInfo.Column> _columnsFileRecord = new HashMap<String, TableInfo.Column>(10);
        // Listed first only because the create statement lists it first; insertion order in the
        // map has no effect.
        _columnsFileRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("recordKey", new TableInfo.Column("recordKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("thumbSize", new TableInfo.Column("thumbSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("fileKeyType", new TableInfo.Column("fileKeyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileRecord = new HashSet<TableInfo.Index>(1);
        _indicesFileRecord.add(new TableInfo.Index("index_FileRecord_uid", false, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoFileRecord = new TableInfo("FileRecord", _columnsFileRecord, _foreignKeysFileRecord, _indicesFileRecord);
        final TableInfo _existingFileRecord = TableInfo.read(_db, "FileRecord");
        if (!_infoFileRecord.equals(_existingFileRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "FileRecord(com.peldenia.android_apps.keeper.common.database.room.data.DbFileRecord).\n"
                  + " Expected:\n" + _infoFileRecord + "\n"
                  + " Found:\n" + _existingFileRecord);
        }
        // First table in the check with a foreign key.
        final HashMap<String, TableInfo.Column> _columnsRecordLinkChange = new HashMap<String, TableInfo.Column>(5);
        _columnsRecordLinkChange.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordLinkChange.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordLinkChange.put("record_link_change", new TableInfo.Column("record_link_change", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordLinkChange.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordLinkChange.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordLinkChange = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
        // referenced columns, matching `ON UPDATE NO ACTION ON DELETE CASCADE`.
        _foreignKeysRecordLinkChange.add(new TableInfo.ForeignKey("LocalUsers", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRecordLinkChange = new HashSet<TableInfo.Index>(2);
        _indicesRecordLinkChange.add(new TableInfo.Index("index_RecordLinkChange_uid", false, Arrays.asList("uid"), Arrays.asList("ASC")));
        _indicesRecordLinkChange.add(new TableInfo.Index("index_RecordLinkChange_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoRecordLinkChange = new TableInfo("RecordLinkChange", _columnsRecordLinkChange, _foreignKeysRecordLinkChange, _indicesRecordLinkChange);
        final TableInfo _existingRecordLinkChange = TableInfo.read(_db, "RecordLinkChange");
        if (!_infoRecordLinkChange.equals(_existingRecordLinkChange)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordLinkChange(com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLinkChange).\n"
                  + " Expected:\n" + _infoRecordLinkChange + "\n"
                  + " Found:\n" + _existingRecordLinkChange);
        }
        // Two columns; here the primary key is the text recordUid, not an integer id.
        final HashMap<String, TableInfo.Column> _columnsRecordsToAudit = new HashMap<String, TableInfo.Column>(2);
        // Position 1 makes recordUid the sole primary key, as declared by PRIMARY
        // KEY(`recordUid`).
        _columnsRecordsToAudit.put("recordUid", new TableInfo.Column("recordUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordsToAudit.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordsToAudit = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRecordsToAudit.add(new TableInfo.ForeignKey("LocalUsers", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRecordsToAudit = new HashSet<TableInfo.Index>(1);
        _indicesRecordsToAudit.add(new TableInfo.Index("index_RecordsToAudit_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoRecordsToAudit = new TableInfo("RecordsToAudit", _columnsRecordsToAudit, _foreignKeysRecordsToAudit, _indicesRecordsToAudit);
        final TableInfo _existingRecordsToAudit = TableInfo.read(_db, "RecordsToAudit");
        if (!_infoRecordsToAudit.equals(_existingRecordsToAudit)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordsToAudit(com.peldenia.android_apps.keeper.common.database.room.data.DbRecordToAudit).\n"
                  + " Expected:\n" + _infoRecordsToAudit + "\n"
                  + " Found:\n" + _existingRecordsToAudit);
        }
        // No foreign keys and no indices expected.
        final HashMap<String, TableInfo.Column> _columnsFaviconDownloadFailures = new HashMap<String, TableInfo.Column>(3);
        // Text primary key, so the expected declared type is TEXT with position 1.
        _columnsFaviconDownloadFailures.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaviconDownloadFailures.put("downloadsFailed", new TableInfo.Column("downloadsFailed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaviconDownloadFailures.put("lastFailedDownloadTimeMillis", new TableInfo.Column("lastFailedDownloadTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaviconDownloadFailures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaviconDownloadFailures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaviconDownloadFailures = new TableInfo("FaviconDownloadFailures", _columnsFaviconDownloadFailures, _foreignKeysFaviconDownloadFailures, _indicesFaviconDownloadFailures);
        final TableInfo _existingFaviconDownloadFailures = TableInfo.read(_db, "FaviconDownloadFailures");
        if (!_infoFaviconDownloadFailures.equals(_existingFaviconDownloadFailures)) {
          return new RoomOpenHelper.ValidationResult(false, "FaviconDownloadFailures(com.peldenia.android_apps.keeper.common.database.room.data.DbFaviconDownloadFailure).\n"
                  + " Expected:\n" + _infoFaviconDownloadFailures + "\n"
                  + " Found:\n" + _existingFaviconDownloadFailures);
        }
        // Nine columns, one foreign key and one index expected.
        final HashMap<String, TableInfo.Column> _columnsDigitalAssetLinkResult = new HashMap<String, TableInfo.Column>(9);
        _columnsDigitalAssetLinkResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAssetLinkResult.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAssetLinkResult.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAssetLinkResult.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAssetLinkResult.put("timeChecked", new TableInfo.Column("timeChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAssetLinkResult.put("linked", new TableInfo.Column("linked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // maxAge is REAL, the only non-null floating column in this check.
        _columnsDigitalAssetLinkResult.put("maxAge", new TableInfo.Column("maxAge", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAssetLinkResult.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDigitalAssetLinkResult.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDigitalAssetLinkResult = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDigitalAssetLinkResult.add(new TableInfo.ForeignKey("LocalUsers", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDigitalAssetLinkResult = new HashSet<TableInfo.Index>(1);
        _indicesDigitalAssetLinkResult.add(new TableInfo.Index("index_DigitalAssetLinkResult_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoDigitalAssetLinkResult = new TableInfo("DigitalAssetLinkResult", _columnsDigitalAssetLinkResult, _foreignKeysDigitalAssetLinkResult, _indicesDigitalAssetLinkResult);
        final TableInfo _existingDigitalAssetLinkResult = TableInfo.read(_db, "DigitalAssetLinkResult");
        if (!_infoDigitalAssetLinkResult.equals(_existingDigitalAssetLinkResult)) {
          return new RoomOpenHelper.ValidationResult(false, "DigitalAssetLinkResult(com.peldenia.android_apps.keeper.common.database.room.data.DbDigitalAssetLinkResult).\n"
                  + " Expected:\n" + _infoDigitalAssetLinkResult + "\n"
                  + " Found:\n" + _existingDigitalAssetLinkResult);
        }
        // Reached only when every compared table matched; the message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d3c0e7a41f2b96d8e17ac40b2f6e913", "6b69c1cb30a3a722311d84af2d69dda2");
    // Packs the context, file name and open callback for the factory; the name comes from the
    // builder's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder; whichever one is set receives the same callback, so
    // table creation and validation do not depend on it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No FTS shadow tables and no views, so both maps are empty. Each listed name is a table
   * observers may watch; asking to observe a name missing from this list makes Room raise an
   * error.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalKeys","LocalUsers","AuditData","RecordTemplate","TypedRecord","FileRecord","RecordLinkChange","RecordsToAudit","FaviconDownloadFailures","DigitalAssetLinkResult","RecordRotation","DriveFolder","DriveFolderRecord","DriveFolderAccess","DriveRecordAccess","PasswordGeneratorHistory","Notification","NotificationReadStatus","NotificationApprovalStatus","RecordLink");
  }

  /**
   * Deletes rows but keeps every table and index, so the schema and its hash stay valid
   * afterwards.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // May open the file first, which runs createAllTables or the migrations and then onOpen before
    // any DELETE.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All the DELETEs commit together or not at all. If one throws, endTransaction in the finally
    // block rolls them all back.
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so the DELETEs need no parent-before-child order;
      // by commit every table is empty and no violation remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Any DELETE that throws skips setTransactionSuccessful, so the finally block rolls all of
      // them back.
      _db.execSQL("DELETE FROM `LocalKeys`");
      // Cascades from this delete reach child tables that the later DELETEs also empty; running
      // both does no harm.
      _db.execSQL("DELETE FROM `LocalUsers`");
      _db.execSQL("DELETE FROM `AuditData`");
      _db.execSQL("DELETE FROM `RecordTemplate`");
      _db.execSQL("DELETE FROM `TypedRecord`");
      _db.execSQL("DELETE FROM `FileRecord`");
      _db.execSQL("DELETE FROM `RecordLinkChange`");
      _db.execSQL("DELETE FROM `RecordsToAudit`");
      _db.execSQL("DELETE FROM `FaviconDownloadFailures`");
      _db.execSQL("DELETE FROM `DigitalAssetLinkResult`");
      _db.execSQL("DELETE FROM `RecordRotation`");
      // Deleting folders cascades through the parent links and into DriveFolderRecord as well.
      _db.execSQL("DELETE FROM `DriveFolder`");
      _db.execSQL("DELETE FROM `DriveFolderRecord`");
      _db.execSQL("DELETE FROM `DriveFolderAccess`");
      _db.execSQL("DELETE FROM `DriveRecordAccess`");
      _db.execSQL("DELETE FROM `PasswordGeneratorHistory`");
      // The notification and RecordLink tables are emptied the same way even though their create
      // statements come from migration objects.
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `NotificationReadStatus`");
      _db.execSQL("DELETE FROM `NotificationApprovalStatus`");
      _db.execSQL("DELETE FROM `RecordLink`");
      // Marks the transaction for commit; without it endTransaction would roll back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, then the file steps below run in either case.
      super.endTransaction();
      // Copies the write-ahead log into the main file; the cursor is closed at once because only
      // the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller wraps this call in an outer
      // transaction, the connection is still inside it after endTransaction, so the vacuum is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs; Room checks
   * the listed converters against those given to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalUserDao.class, LocalUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalKeyDao.class, LocalKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AuditDataDao.class, AuditDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordTemplateDao.class, RecordTemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TypedRecordDao.class, TypedRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileRecordDao.class, FileRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordLinkChangeDao.class, RecordLinkChangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordToAuditDao.class, RecordToAuditDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FaviconDownloadFailureDao.class, FaviconDownloadFailureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DigitalAssetLinkResultDao.class, DigitalAssetLinkResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordRotationDao.class, RecordRotationDao_Impl.emptyList());
    // Kotlin-side implementations expose the list through their companion object, which Java
    // reaches as Companion.
    _typeConvertersMap.put(DriveFolderDao.class, DriveFolderDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(DriveFolderRecordDao.class, DriveFolderRecordDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(DriveFolderAccessDao.class, DriveFolderAccessDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(DriveRecordAccessDao.class, DriveRecordAccessDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(PasswordGeneratorHistoryDao.class, PasswordGeneratorHistoryDao_Impl.emptyList());
    return _typeConvertersMap;
  }

  /**
   * No AutoMigrationSpec classes are required, so the builder needs none.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Arrays.asList() with no arguments gives a fixed-size empty list; adding to it throws
   * UnsupportedOperationException.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * First call builds the DAO; later calls return the cached field without locking.
   */
  @Override
  public LocalUserDao userDao() {
    if (_localUserDao != null) {
      return _localUserDao;
    } else {
      // Locking on this makes two threads that both saw null build only one instance: the second
      // re-checks inside the lock, finds the first thread's object and returns it.
      synchronized(this) {
        if(_localUserDao == null) {
          _localUserDao = new LocalUserDao_Impl(this);
        }
        return _localUserDao;
      }
    }
  }

  /**
   * Holds the same lock as every other accessor, so first calls for different DAOs wait briefly
   * for one another, though each still builds its own object.
   */
  @Override
  public LocalKeyDao localKeysDao() {
    if (_localKeyDao != null) {
      return _localKeyDao;
    } else {
      synchronized(this) {
        if(_localKeyDao == null) {
          _localKeyDao = new LocalKeyDao_Impl(this);
        }
        return _localKeyDao;
      }
    }
  }

  /**
   * Returning inside the synchronized block reads the field after the write, so the caller always
   * gets the stored instance.
   */
  @Override
  public AuditDataDao auditDataDao() {
    if (_auditDataDao != null) {
      return _auditDataDao;
    } else {
      synchronized(this) {
        if(_auditDataDao == null) {
          _auditDataDao = new AuditDataDao_Impl(this);
        }
        return _auditDataDao;
      }
    }
  }

  @Override
  public RecordTemplateDao recordTemplateDao() {
    if (_recordTemplateDao != null) {
      return _recordTemplateDao;
    } else {
      synchronized(this) {
        if(_recordTemplateDao == null) {
          _recordTemplateDao = new RecordTemplateDao_Impl(this);
        }
        return _recordTemplateDao;
      }
    }
  }

  @Override
  public TypedRecordDao typedRecordDao() {
    if (_typedRecordDao != null) {
      return _typedRecordDao;
    } else {
      synchronized(this) {
        if(_typedRecordDao == null) {
          _typedRecordDao = new TypedRecordDao_Impl(this);
        }
        return _typedRecordDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the implementation receives this database and runs its queries
   * through it.
   */
  @Override
  public FileRecordDao fileRecordDao() {
    if (_fileRecordDao != null) {
      return _fileRecordDao;
    } else {
      synchronized(this) {
        if(_fileRecordDao == null) {
          _fileRecordDao = new FileRecordDao_Impl(this);
        }
        return _fileRecordDao;
      }
    }
  }

  @Override
  public RecordLinkChangeDao recordLinkChangeDao() {
    if (_recordLinkChangeDao != null) {
      return _recordLinkChangeDao;
    } else {
      synchronized(this) {
        if(_recordLinkChangeDao == null) {
          _recordLinkChangeDao = new RecordLinkChangeDao_Impl(this);
        }
        return _recordLinkChangeDao;
      }
    }
  }

  @Override
  public RecordToAuditDao recordToAuditDao() {
    if (_recordToAuditDao != null) {
      return _recordToAuditDao;
    } else {
      synchronized(this) {
        if(_recordToAuditDao == null) {
          _recordToAuditDao = new RecordToAuditDao_Impl(this);
        }
        return _recordToAuditDao;
      }
    }
  }

  @Override
  public FaviconDownloadFailureDao faviconDownloadFailureDao() {
    if (_faviconDownloadFailureDao != null) {
      return _faviconDownloadFailureDao;
    } else {
      synchronized(this) {
        if(_faviconDownloadFailureDao == null) {
          _faviconDownloadFailureDao = new FaviconDownloadFailureDao_Impl(this);
        }
        return _faviconDownloadFailureDao;
      }
    }
  }

  @Override
  public DigitalAssetLinkResultDao digitalAssetLinkResultDao() {
    if (_digitalAssetLinkResultDao != null) {
      return _digitalAssetLinkResultDao;
    } else {
      synchronized(this) {
        if(_digitalAssetLinkResultDao == null) {
          _digitalAssetLinkResultDao = new DigitalAssetLinkResultDao_Impl(this);
        }
        return _digitalAssetLinkResultDao;
      }
    }
  }

  /**
   * Like the others, it is not created until first requested, so an app that never uses it never
   * builds it.
   */
  @Override
  public RecordRotationDao recordRotationDao() {
    if (_recordRotationDao != null) {
      return _recordRotationDao;
    } else {
      synchronized(this) {
        if(_recordRotationDao == null) {
          _recordRotationDao = new RecordRotationDao_Impl(this);
        }
        return _recordRotationDao;
      }
    }
  }

  @Override
  public DriveFolderDao driveFolderDao() {
    if (_driveFolderDao != null) {
      return _driveFolderDao;
    } else {
      synchronized(this) {
        if(_driveFolderDao == null) {
          _driveFolderDao = new DriveFolderDao_Impl(this);
        }
        return _driveFolderDao;
      }
    }
  }

  @Override
  public DriveFolderRecordDao driveFolderRecordDao() {
    if (_driveFolderRecordDao != null) {
      return _driveFolderRecordDao;
    } else {
      synchronized(this) {
        if(_driveFolderRecordDao == null) {
          _driveFolderRecordDao = new DriveFolderRecordDao_Impl(this);
        }
        return _driveFolderRecordDao;
      }
    }
  }

  @Override
  public DriveFolderAccessDao driveFolderAccessDao() {
    if (_driveFolderAccessDao != null) {
      return _driveFolderAccessDao;
    } else {
      synchronized(this) {
        if(_driveFolderAccessDao == null) {
          _driveFolderAccessDao = new DriveFolderAccessDao_Impl(this);
        }
        return _driveFolderAccessDao;
      }
    }
  }

  @Override
  public DriveRecordAccessDao driveRecordAccessDao() {
    if (_driveRecordAccessDao != null) {
      return _driveRecordAccessDao;
    } else {
      synchronized(this) {
        if(_driveRecordAccessDao == null) {
          _driveRecordAccessDao = new DriveRecordAccessDao_Impl(this);
        }
        return _driveRecordAccessDao;
      }
    }
  }

  @Override
  public PasswordGeneratorHistoryDao passwordGeneratorHistoryDao() {
    if (_passwordGeneratorHistoryDao != null) {
      return _passwordGeneratorHistoryDao;
    } else {
      synchronized(this) {
        if(_passwordGeneratorHistoryDao == null) {
          _passwordGeneratorHistoryDao = new PasswordGeneratorHistoryDao_Impl(this);
        }
        return _passwordGeneratorHistoryDao;
      }
    }
  }

  /**
   * Built on first request like the rest; the notification tables it works with are created in
   * createAllTables through Migration9to10.
   */
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * Last accessor; its object is built with this database and cached in _recordLinkDao for the
   * database's lifetime.
   */
  @Override
  public RecordLinkDao recordLinkDao() {
    if (_recordLinkDao != null) {
      return _recordLinkDao;
    } else {
      synchronized(this) {
        if(_recordLinkDao == null) {
          _recordLinkDao = new RecordLinkDao_Impl(this);
        }
        return _recordLinkDao;
      }
    }
  }
}
