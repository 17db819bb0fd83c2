/*
 * Room access to recordTemplate rows, each owned by a userId and fetched by template id or scope.
 * Saving replaces a conflicting row rather than failing, while updateRecordTemplate changes only
 * rows already present by primary key.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate

@Dao
interface RecordTemplateDao {
    @Query("SELECT * FROM recordTemplate WHERE userId = :userId")
    fun getAllRecordTemplates(userId: Int): List<RecordTemplate>

    /**
     * Null when this user has no template with that id, even if another user does.
     */
    @Query("SELECT * FROM recordTemplate WHERE id = :templateID AND userId = :userId")
    fun getRecordTemplate(userId: Int, templateID: Int): RecordTemplate?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRecordTemplate(vararg recordTemplate: RecordTemplate)

    @Update
    fun updateRecordTemplate(vararg recordTemplate: RecordTemplate)

    @Delete
    fun deleteRecordTemplate(vararg recordTemplate: RecordTemplate)

    @Query("DELETE FROM recordTemplate WHERE userId = :userId")
    fun deleteAllRecordTemplates(userId: Int)

    /**
     * Exact match on the integer scope; an unknown scope yields an empty list.
     */
    @Query("SELECT * FROM recordTemplate WHERE userId = :userId AND scope = :scope")
    fun getTemplatesByScope(userId: Int, scope: Int): List<RecordTemplate>
}
