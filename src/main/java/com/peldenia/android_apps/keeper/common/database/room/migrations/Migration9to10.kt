/*
 * Moves the schema from version 9 to 10 by adding three per-user tables keyed by (userId, uid):
 * Notification, NotificationReadStatus and NotificationApprovalStatus. Each table cascades on
 * deletion of the user. The two status tables have no foreign key to Notification, so their rows
 * can exist without a matching notification and stay when one is deleted. The migration then adds
 * single-column indexes on type, readStatus and approvalStatus. The object is internal, so it is
 * visible only within its module.
 */
package com.peldenia.android_apps.keeper.common.database.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration9to10 : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // categories, encryptedData, sharedRefs and parameters are nullable BLOBs. type,
        // senderType and timeInSeconds fall back to 0 when an insert omits them.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS Notification(\n" +
                    "    `userId` INTEGER NOT NULL,\n" +
                    "    `uid` TEXT NOT NULL,\n" +
                    "    `type` INTEGER NOT NULL DEFAULT 0,\n" +
                    "    `categories` BLOB,\n" +
                    "    `senderType` INTEGER NOT NULL DEFAULT 0,\n" +
                    "    `senderEmail` TEXT NOT NULL,\n" +
                    "    `senderFullName` TEXT NOT NULL,\n" +
                    "    `encryptedData` BLOB,\n" +
                    "    `timeInSeconds` INTEGER NOT NULL DEFAULT 0,\n" +
                    "    `sharedRefs` BLOB,\n" +
                    "    `parameters` BLOB,\n" +
                    "    PRIMARY KEY(`userId`, `uid`),\n" +
                    "    FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")"
        )

        // Rows inserted without readStatus get 3.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS NotificationReadStatus(\n" +
                    "    `userId` INTEGER NOT NULL,\n" +
                    "    `uid` TEXT NOT NULL,\n" +
                    "    `readStatus` INTEGER NOT NULL DEFAULT 3,\n" +
                    "    `timeInSeconds` INTEGER NOT NULL DEFAULT 0,\n" +
                    "    PRIMARY KEY(`userId`, `uid`),\n" +
                    "    FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")"
        )

        // Rows inserted without approvalStatus get 0.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS NotificationApprovalStatus(\n" +
                    "    `userId` INTEGER NOT NULL,\n" +
                    "    `uid` TEXT NOT NULL,\n" +
                    "    `approvalStatus` INTEGER NOT NULL DEFAULT 0,\n" +
                    "    `timeInSeconds` INTEGER NOT NULL DEFAULT 0,\n" +
                    "    PRIMARY KEY(`userId`, `uid`),\n" +
                    "    FOREIGN KEY(`userId`) REFERENCES `LocalUsers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                    ")"
        )

        // The status and type indexes do not lead with userId, so they serve filters on those
        // columns across all users' rows.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_Notification_type` " +
                    "ON `Notification` (`type`)"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_NotificationReadStatus_readStatus` " +
                    "ON `NotificationReadStatus` (`readStatus`)"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_NotificationApprovalStatus_approvalStatus` " +
                    "ON `NotificationApprovalStatus` (`approvalStatus`)"
        )
    }
}
