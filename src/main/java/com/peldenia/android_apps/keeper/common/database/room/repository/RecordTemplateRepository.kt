/*
 * Wraps a RecordTemplateDao for one user. Every read passes the userId given at construction, so
 * callers only supply a template id or a scope. Writes hand the whole RecordTemplate straight to
 * the DAO.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.RecordTemplateDao
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate

class RecordTemplateRepository(private val userId: Int, private val recordTemplateDao: RecordTemplateDao) {

    fun getRecordTemplate(templateId: Int): RecordTemplate? {
        return recordTemplateDao.getRecordTemplate(userId, templateId)
    }

    fun getAllRecordTemplates(): List<RecordTemplate> {
        return recordTemplateDao.getAllRecordTemplates(userId)
    }

    fun getTemplatesByScope(scope: Int): List<RecordTemplate> {
        return recordTemplateDao.getTemplatesByScope(userId, scope)
    }

    fun saveRecordTemplate(recordTemplate: RecordTemplate) {
        recordTemplateDao.saveRecordTemplate(recordTemplate)
    }

    fun updateRecordTemplate(recordTemplate: RecordTemplate) {
        recordTemplateDao.updateRecordTemplate(recordTemplate)
    }

    fun deleteRecordTemplate(recordTemplate: RecordTemplate) {
        recordTemplateDao.deleteRecordTemplate(recordTemplate)
    }

    /**
     * Uses the userId argument, not the constructor's, so it clears templates for whatever user id
     * the caller passes.
     */
    fun deleteAllRecordTemplates(userId: Int) {
        recordTemplateDao.deleteAllRecordTemplates(userId)
    }
}
