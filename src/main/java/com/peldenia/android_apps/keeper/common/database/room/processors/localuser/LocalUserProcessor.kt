/*
 * Keeps the signed-in user's database row and the cached LoginStatus.INSTANCE.localUser in step.
 * saveUser builds a user from an email and a binary uid, inserts it unless an equal row exists,
 * then reads the row back by email and caches it; updateUser rewrites the cached user and stores
 * it. Every database call goes through a new UserRepository over KeeperDatabase.INSTANCE, which
 * must already be set.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors.localuser

import android.util.Base64

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus

import java.util.Locale

/**
 * URL-safe alphabet with no padding or line breaks, so a 16-byte uid becomes exactly 22
 * characters.
 */
private const val ACCOUNT_UID_FLAGS = Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE

class LocalUserProcessor {

  companion object {
    private val TAG = LocalUserProcessor::class.java.simpleName
  }


  fun saveUser(primaryEmail: String, accountUid: ByteArray): Boolean {
    LoginStatus.INSTANCE.localUser = saveLocalUser(buildLocalUser(primaryEmail, accountUid))
    return LoginStatus.INSTANCE.localUser != null
  }

  fun updateUser(newPrimaryEmail: String, accountUid: String) {
    LoginStatus.INSTANCE.localUser?.let { existingUser ->
      if (existingUser.id > 0) {
        // The copy gets the existing id reassigned before it replaces the cache and is written.
        val updatedUser =
          existingUser.copy(
            accountUid,
            newPrimaryEmail.lowercase(Locale.ENGLISH)
          ).let { copiedUser ->
            copiedUser.apply { id = existingUser.id }
          }
        LoginStatus.INSTANCE.localUser = updatedUser
        updateLocalUser(updatedUser)
      }
    }
  }

  fun getLocalUser(primaryEmail: String?): LocalUser? {
    // A null email falls back to the account name LoginStatus reads through the app context.
    return getUserRepository().getUser(primaryEmail ?: LoginStatus.INSTANCE.getAccountName(com.peldenia.android_apps.keeper.utils.Consts.appContext))
  }

  fun setLocalUser(primaryEmail: String) {
    LoginStatus.INSTANCE.localUser = getLocalUser(primaryEmail)
  }

  fun selfDestruct(localUser: LocalUser?) {
    if (localUser != null && localUser.id >= 0) {
      getUserRepository().selfDestruct(localUser)
    }
  }


  private fun getUserRepository(): UserRepository {
    val database = KeeperDatabase.INSTANCE
    val userDao = database!!.userDao()
    return UserRepository(userDao)
  }

  private fun saveLocalUser(localUser: LocalUser): LocalUser? {
    // Both branches read back by email, so callers get the stored row, not the object built here.
    return if (!isDuplicateUser(localUser)) {
      getUserRepository().insert(localUser)
      getLocalUser(localUser.primaryEmail)
    } else {
      getLocalUser(localUser.primaryEmail)
    }
  }

  private fun updateLocalUser(localUser: LocalUser) {
    getUserRepository().update(localUser)
  }

  private fun isDuplicateUser(localUser: LocalUser): Boolean {
    return getLocalUser(localUser.primaryEmail)?.let { existingUser ->
      existingUser == localUser
    } ?: false
  }

  private fun buildLocalUser(primaryEmail: String, accountUid: ByteArray): LocalUser {
    val accountUidB64 = Base64.encodeToString(accountUid, ACCOUNT_UID_FLAGS)
    return LocalUser(accountUidB64, primaryEmail.lowercase(Locale.ENGLISH))
  }
}
