/*
 * Implements SyncApi by saving a given continuation token into the logged-in local user's settings
 * and persisting that user through UserRepository.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.syncapi.SyncApi

class SyncApiImpl(
    private val userRepository: UserRepository
) : SyncApi {

    /** Stores the token that the next sync down starts from. */
    override fun syncDown(continuationToken: ByteArray) {
        val user: LocalUser? = LoginStatus.INSTANCE.getLocalUser()
        // With no logged-in user, the token is dropped and nothing is written.
        user?.let {
            it.userSettings.continuationToken = continuationToken
            // The user is written back through the repository so the changed settings are stored.
            userRepository.update(it)
        }
    }
}
