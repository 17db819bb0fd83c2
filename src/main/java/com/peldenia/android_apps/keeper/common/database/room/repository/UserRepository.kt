/*
 * Forwards each call to LocalUserDao. selfDestruct passes only the user's id; every other method
 * passes its argument unchanged. getAllUsers returns LiveData from the DAO, while the lookups by
 * uid or primary email return a nullable LocalUser directly.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import androidx.lifecycle.LiveData

import com.peldenia.android_apps.keeper.common.database.room.dao.LocalUserDao
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser

/**
 * Used as a Source of Truth for any User related information and also used to maintain
 * connections with local dependencies.
 */

class UserRepository(private val localUserDao: LocalUserDao) {

    fun insert(localUser: LocalUser) {
        localUserDao.insert(localUser)
    }

    fun getAllUsers(): LiveData<List<LocalUser>> {
        return localUserDao.getAllUsersLiveData()
    }

    fun getUserByUid(uid: String): LocalUser? {
        return localUserDao.getUserByUid(uid)
    }

    fun getUser(primaryEmail: String): LocalUser? {
        return localUserDao.getUser(primaryEmail)
    }

    fun getUserSync(primaryEmail: String): LocalUser? {
        return localUserDao.getUserSync(primaryEmail)
    }

    fun update(localUser: LocalUser) {
        localUserDao.update(localUser)
    }

    /**
     * Only localUser.id reaches the DAO, so the other fields of the passed object play no part in
     * the deletion.
     */
    fun selfDestruct(localUser: LocalUser) {
        localUserDao.selfDestruct(localUser.id)
    }
}
