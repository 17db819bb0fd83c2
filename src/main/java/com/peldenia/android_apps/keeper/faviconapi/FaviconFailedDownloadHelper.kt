/*
 * Throttles favicon downloads per icon id, using a record in FaviconDownloadFailureRepository that
 * holds a failure count and the last failure time. shouldSkipDownload blocks an id for retryDelay
 * after each counted failure, and for good once the count reaches maxTries. clearFailure deletes
 * the record after a success. Failures inside the backoff window are not counted.
 */
package com.peldenia.android_apps.keeper.faviconapi

import com.peldenia.android_apps.keeper.faviconapi.database.DbFaviconDownloadFailure
import com.peldenia.android_apps.keeper.faviconapi.database.FaviconDownloadFailureRepository
import java.time.Duration

internal class FaviconFailedDownloadHelper(private val failureRepository: FaviconDownloadFailureRepository) {
    /**
     * An existing record gets its count raised by one and its time set to now, so a count of 3
     * becomes 4. A null record means a first failure, inserted with count 1.
     */
    fun recordFailure(url: String, faviconDownloadFailure: DbFaviconDownloadFailure?, iconId: String) {
        val now = System.currentTimeMillis()

        if (faviconDownloadFailure != null) {
            val updatedFailure =
                faviconDownloadFailure.copy(
                    downloadsFailed = faviconDownloadFailure.downloadsFailed + 1,
                    lastFailedDownloadTimeMillis = now,
                )
            failureRepository.update(updatedFailure)
        } else {
            val newFailure = DbFaviconDownloadFailure(iconId, 1, now)
            failureRepository.insert(newFailure)
        }
    }

    fun getFailure(iconId: String): DbFaviconDownloadFailure? = failureRepository.getById(iconId)

    // Time left until a retry is allowed, or null when the delay has passed
    fun remainingBackoff(lastFailedTimeMillis: Long): Duration? {
        val backoffMillis = retryDelay.toMillis()

        // Example: a last failure 20 minutes ago gives elapsed 1,200,000 ms against 3,600,000 ms,
        // so 40 minutes remain. At 60 minutes or more the result is null.
        val elapsed = System.currentTimeMillis() - lastFailedTimeMillis

        return if (elapsed < backoffMillis) Duration.ofMillis(backoffMillis - elapsed) else null
    }

    /**
     * Nothing is recorded while in backoff, so a failure within an hour of the last counted one
     * leaves the count unchanged.
     */
    fun recordFailureIfAllowed(url: String, iconId: String) =
        getFailure(iconId).let { if (!isInBackoff(it)) recordFailure(url, it, iconId) }

    fun isInBackoff(iconDownloadFailure: DbFaviconDownloadFailure?): Boolean =
        if (iconDownloadFailure == null) false
        else remainingBackoff(iconDownloadFailure.lastFailedDownloadTimeMillis) != null

    fun shouldSkipDownload(url: String, iconId: String): Boolean =
        getFailure(iconId)?.let { failure ->
            when {
                // Ten or more counted failures skip the download whatever the elapsed time. A
                // missing record never causes a skip.
                failure.downloadsFailed >= maxTries -> true
                else -> remainingBackoff(failure.lastFailedDownloadTimeMillis) != null
            }
        } ?: false

    fun clearFailure(iconId: String) {
        failureRepository.delete(iconId)
    }

    companion object {
        val retryDelay: Duration = Duration.ofHours(1)
        private const val maxTries: Int = 10
    }
}
