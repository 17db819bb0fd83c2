/*
 * Room access to LocalUser rows, found by primaryEmail or accountUid or listed whole, plus a
 * single call that wipes a user and that user's keys. Most reads return plain values, while
 * getAllUsersLiveData emits a fresh list whenever the LocalUser table changes.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser

@Dao
interface LocalUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg localUser: LocalUser)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg localUser: LocalUser)

    /**
     * getUser and getUserSync run the same query and both return directly; null when no user has
     * that email.
     */
    @Query("SELECT * FROM LocalUser WHERE primaryEmail = :primaryEmail")
    fun getUser(primaryEmail: String): LocalUser?

    @Query("SELECT * FROM LocalUser WHERE primaryEmail = :primaryEmail")
    fun getUserSync(primaryEmail: String): LocalUser?

    @Query("SELECT * FROM LocalUser WHERE accountUid = :accountUid")
    fun getUserByUid(accountUid: String): LocalUser?

    @Delete
    fun deleteLocalUser(vararg localUser: LocalUser)

    @Query("SELECT * FROM LocalUser")
    fun getAllUsers(): List<LocalUser>

    @Query("SELECT * FROM LocalUser")
    fun getAllUsersLiveData(): LiveData<List<LocalUser>>

    @Query("DELETE FROM LocalUser WHERE id = :userId")
    fun deleteLocalUser(userId: Int)

    /**
     * Targets the LocalKey table from this DAO so selfDestruct can include it in its transaction.
     */
    @Query("DELETE FROM LocalKey WHERE userId = :userId")
    fun deleteLocalKeys(userId: Int)

    /**
     * Both deletes run in one transaction, so if either throws, both roll back and the user row
     * and keys are never half removed.
     */
    @Transaction
    fun selfDestruct(userId: Int) {
        deleteLocalUser(userId)
        deleteLocalKeys(userId)
    }
}
