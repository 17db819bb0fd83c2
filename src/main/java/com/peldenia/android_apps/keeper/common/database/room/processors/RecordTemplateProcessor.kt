/*
 * Gives per-user access to stored record templates. Each call builds a new
 * RecordTemplateRepository for the given user id around the DAO from the KeeperDatabase singleton.
 * KeeperDatabase.INSTANCE must therefore be set before any method runs, or the !! throws. Save and
 * delete calls ignore null or empty input.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordTemplateRepository
import javax.inject.Inject

class RecordTemplateProcessor @Inject constructor() // used by Dagger

{
    fun getAllRecordTemplates(userId: Int) =
            getRepository(userId).getAllRecordTemplates()

    fun getRecordTemplatesByScope(userId: Int, scope: Int) =
            getRepository(userId).getTemplatesByScope(scope)

    /**
     * Filters in memory after the scope query, and a null scope result stays null; for scope 2 and
     * version 3 it returns only the scope-2 templates whose version equals 3.
     */
    fun getRecordTemplatesByVersion(userId: Int, scope: Int, version: Int) =
            getRepository(userId).getTemplatesByScope(scope)?.filter {
                it.version == version
            }

    fun saveRecordTemplate(recordTemplate: RecordTemplate?) {
        if (recordTemplate == null) return
        // The repository is picked by the template's own userId, since this method takes no user
        // id of its own.
        getRepository(recordTemplate.userId).saveRecordTemplate(recordTemplate)
    }

    fun saveRecordTemplates(userId: Int, recordTemplates: List<RecordTemplate>?) {
        if (recordTemplates == null || recordTemplates.isEmpty()) return

        val repository = getRepository(userId)
        recordTemplates.forEach {
            repository.saveRecordTemplate(it)
        }
    }

    fun deleteRecordTemplates(userId: Int, recordTemplates: List<RecordTemplate>?) {
        if (recordTemplates == null || recordTemplates.isEmpty()) return

        val repository = getRepository(userId)
        recordTemplates.forEach {
            repository.deleteRecordTemplate(it)
        }
    }

    fun deleteAllRecordTemplates(userId: Int) {
        getRepository(userId).deleteAllRecordTemplates(userId)
    }

    /**
     * A fresh repository on every call, so no state is kept between calls.
     */
    private fun getRepository(userId: Int) = RecordTemplateRepository(userId, KeeperDatabase.INSTANCE!!.recordTemplateDao())
}
