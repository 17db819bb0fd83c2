/*
 * Reads and writes stored favicon download failures, each found by a string id. Every public
 * method first checks the thread and throws IllegalStateException when called on the UI thread, so
 * callers must move to a background thread first. The check runs before the DAO is touched, so
 * nothing is read or written when it throws.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.FaviconDownloadFailureDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbFaviconDownloadFailure
import com.peldenia.android_apps.keeper.utils.CoreUtils

class FaviconDownloadFailureRepository(private val dao: FaviconDownloadFailureDao) {

    fun getFaviconDownloadFailure(id: String): DbFaviconDownloadFailure? {
        assertNotMainThread()
        return dao.getFaviconDownloadFailure(id)
    }

    fun insertFaviconDownloadFailure(faviconDownloadFailure: DbFaviconDownloadFailure) {
        assertNotMainThread()
        dao.insertFaviconDownloadFailure(faviconDownloadFailure)
    }

    fun updateFaviconDownloadFailure(faviconDownloadFailure: DbFaviconDownloadFailure) {
        assertNotMainThread()
        dao.updateFaviconDownloadFailure(faviconDownloadFailure)
    }

    fun deleteFaviconDownloadFailure(id: String) {
        assertNotMainThread()
        dao.deleteFaviconDownloadFailure(id)
    }

    private fun assertNotMainThread() {
        if (CoreUtils.isUiThread()) {
            throw IllegalStateException("I/O performed on UI thread")
        }
    }
}
