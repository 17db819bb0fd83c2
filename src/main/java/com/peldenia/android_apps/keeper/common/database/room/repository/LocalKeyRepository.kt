/*
 * Passes local-key operations through to LocalKeyDao. Reads use the user id fixed at construction,
 * while insert, update and delete act on whatever LocalKey they are given.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.LocalKeyDao
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey

class LocalKeyRepository(private val userId: Int,
                         private val localKeyDao: LocalKeyDao) {

    fun getLocalKeys() = localKeyDao.getLocalKeys(userId)

    fun getLocalKey(uid: String) = localKeyDao.getLocalKey(uid, userId)

    fun insert(localKey: LocalKey) {
        localKeyDao.insert(localKey)
    }

    fun update(localKey: LocalKey) {
        localKeyDao.update(localKey)
    }

    fun delete(localKey: LocalKey) {
        localKeyDao.deleteLocalKey(localKey)
    }

    /**
     * Uses the userId argument, not the constructor's userId.
     */
    fun deleteLocalKeys(userId: Int) {
        localKeyDao.deleteLocalKeys(userId)
    }

}
