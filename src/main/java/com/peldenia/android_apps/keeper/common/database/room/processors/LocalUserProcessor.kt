/*
 * Keeps one LocalUser row per account in the Room database and mirrors the current one in
 * LoginStatus. saveOrUpdateUser looks a user up by account uid, then by email. It then either
 * updates the in-memory user or inserts a new row, which is read back so its database id is known.
 * Emails are lowercased with the English locale before they are stored. Each call builds a new
 * UserRepository over KeeperDatabase.INSTANCE, which must already be set.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import java.util.Locale
import javax.inject.Inject

class LocalUserProcessor @Inject constructor(context: Context) {
    private val applicationContext = context.applicationContext

    /**
     * When a user is found, the update path edits the user held by LoginStatus and returns true.
     * Otherwise the result says whether a row could be saved and read back.
     */
    fun saveOrUpdateUser(primaryEmail: String, accountUid: String): Boolean {
        val localUser = getLocalUserByUid(accountUid) ?: getLocalUser(primaryEmail)
        return if (localUser != null) {
            updateUser(primaryEmail, accountUid)
            true
        } else {
            saveUser(primaryEmail, accountUid)
        }
    }

    private fun saveUser(primaryEmail: String, accountUid: String): Boolean {
        // The row read back after saving, or null, becomes the current user in LoginStatus.
        LoginStatus.INSTANCE.setLocalUser(saveLocalUser(buildLocalUser(primaryEmail, accountUid)))
        return LoginStatus.INSTANCE.getLocalUser() != null
    }

    private fun updateUser(primaryEmail: String, accountUid: String) {
        val localUser = LoginStatus.INSTANCE.getLocalUser()
        localUser?.let {
            // Only users with a positive id are updated. The id is set again on the copy so the
            // update hits the same row.
            if (localUser.id > 0) {
                with(localUser) {
                    val localUser = copy(primaryEmail = primaryEmail.lowercase(Locale.ENGLISH), uid = accountUid).also {
                        it.id = id
                    }
                    LoginStatus.INSTANCE.setLocalUser(localUser)
                    updateLocalUser(localUser)
                }
            }
        }
    }

    private fun getLocalUserByUid(uid: String): LocalUser? {
        val userRepository = getUserRepository()
        return userRepository.getUserByUid(uid)
    }

    fun getLocalUser(primaryEmail: String?): LocalUser? {
        // A null email falls back to the account name that LoginStatus reports for the app
        // context.
        val accountName = primaryEmail ?: LoginStatus.INSTANCE.getAccountName(applicationContext)
        val userRepository = getUserRepository()
        return userRepository.getUser(accountName)
    }

    fun setLocalUser(primaryEmail: String) {
        LoginStatus.INSTANCE.setLocalUser(getLocalUser(primaryEmail))
    }

    fun selfDestruct(localUser: LocalUser?) {
        localUser?.let {
            // Any id of 0 or above is passed on, while updateUser needs a positive id.
            if (it.id >= 0) {
                val userRepository = getUserRepository()
                userRepository.selfDestruct(it)
            }
        }
    }

    private fun getUserRepository(): UserRepository {
        val dao = KeeperDatabase.INSTANCE!!.userDao()
        return UserRepository(dao)
    }

    private fun saveLocalUser(localUser: LocalUser): LocalUser? {
        // Inserts when no row has this uid and updates when the stored email differs. It then
        // reads the row again by uid so the result carries the database id, and returns null only
        // if that read finds nothing.
        var localUserByUid: LocalUser? = getLocalUserByUid(localUser.uid)
        if (localUserByUid == null) {
            getUserRepository().insert(localUser)
            localUserByUid = getLocalUserByUid(localUser.uid)
        } else {
            if (localUserByUid.primaryEmail != localUser.primaryEmail) {
                getUserRepository().update(localUser)
                localUserByUid = getLocalUserByUid(localUser.uid)
            }
        }
        return localUserByUid
    }

    fun updateLocalUser(localUser: LocalUser) {
        getUserRepository().update(localUser)
    }

    private fun buildLocalUser(primaryEmail: String, uid: String): LocalUser {
        return LocalUser(
            uid = uid,
            primaryEmail = primaryEmail.lowercase(Locale.ENGLISH)
        )
    }

    companion object {
        private const val TAG = "LocalUserProcessor"
    }
}
