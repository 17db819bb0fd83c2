/*
 * Removes one user's presence from the device. It removes their account, self-destructs their
 * local user row if one exists, clears login data when they are the current user, and then deletes
 * their database files. The returned Boolean reflects only the file deletion.
 */
package com.peldenia.android_apps.keeper.common.account

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository

import kotlin.jvm.JvmStatic

class RemoveUserFromDeviceHelper(context: Context, private val keeperDatabase: KeeperDatabase) {

    private val applicationContext: Context = context.applicationContext

    fun removeUserFromDevice(usernameToRemove: String, currentUser: String): Boolean {
        AccountUtils.removeAccount(applicationContext, usernameToRemove)

        val databaseName = Database.getDbNameForUser(usernameToRemove)

        val userDao = keeperDatabase.userDao()
        val userRepository = UserRepository(userDao)

        // With no stored user row, this step is skipped and the rest of the cleanup still runs.
        userRepository.getUserSync(usernameToRemove)?.let { user ->
            LocalUserProcessor(applicationContext).selfDestruct(user)
        }

        // Uses an exact string comparison, so removing a different user leaves the current user's
        // login data in place.
        if (currentUser == usernameToRemove) {
            AccountUtils.cleanupUserLoginData(applicationContext)
        }

        // Runs last, after the user row and login data are handled; the earlier steps report no
        // outcome.
        val result = AccountUtils.deleteUserDatabaseFiles(applicationContext, databaseName)

        return result
    }

    @Suppress("unused")
    private inline fun logLocalUsers(message: () -> String) {
        keeperDatabase.userDao().getAllUsers().forEach { }
    }

    @Suppress("unused")
    private inline fun logLocalUserKeys(userId: Int, message: () -> String) {
        keeperDatabase.localKeysDao().getLocalKeys(userId)?.forEach { }
    }

    companion object {
        private const val TAG = "RemoveUserFromDeviceHelper"

        @JvmStatic
        fun newInstance(context: Context): RemoveUserFromDeviceHelper? {
            // Returns null instead of throwing when the shared database instance is not yet set,
            // so Java callers must check for null.
            val keeperDatabase = KeeperDatabase.INSTANCE ?: return null

            return RemoveUserFromDeviceHelper(context, keeperDatabase)
        }
    }
}
