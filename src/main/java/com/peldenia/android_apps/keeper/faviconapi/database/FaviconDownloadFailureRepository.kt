/*
 * Puts the favicon download failure DAO behind a small repository whose every method first checks
 * the calling thread. If the thread is the main thread, it reports a violation through
 * CoroutineGuard before touching the DAO. Updates are done as a delete of the id followed by an
 * insert.
 */
package com.peldenia.android_apps.keeper.faviconapi.database

import com.peldenia.android_apps.keeper.utils.CoreUtils
import guard.CoroutineGuard

internal class FaviconDownloadFailureRepository(private val dao: FaviconDownloadFailureDao) {
    fun delete(id: String) {
        assertNotOnMainThread()

        dao.deleteById(id)
    }

    fun getById(id: String): DbFaviconDownloadFailure? {
        assertNotOnMainThread()

        return dao.findById(id)
    }

    fun insert(faviconDownloadFailure: DbFaviconDownloadFailure) {
        assertNotOnMainThread()

        // The id is the primary key, so inserting an id that already has a row fails; use update
        // to replace one.
        dao.insert(faviconDownloadFailure)
    }

    fun update(faviconDownloadFailure: DbFaviconDownloadFailure) {
        assertNotOnMainThread()

        // The DAO has no update: the row is replaced by deleting it and inserting the new one.
        dao.deleteById(faviconDownloadFailure.id)
        // Deleting first keeps this insert from hitting a primary key conflict on the same id.
        dao.insert(faviconDownloadFailure)
    }

    private fun assertNotOnMainThread() {
        if (CoreUtils.isMainThread()) {
            CoroutineGuard.reportViolation("I/O performed on UI thread")
        }
    }
}
