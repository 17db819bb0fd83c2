package com.peldenia.android_apps.keeper.favicon

import com.peldenia.android_apps.keeper.common.database.room.data.DbFaviconDownloadFailure
import com.peldenia.android_apps.keeper.common.database.room.repository.FaviconDownloadFailureRepository

import java.time.Duration

/**
 * Handles if a favicon is considered download restricted (no new downloads in effect).
 * Downloads are restricted once too many have failed or while a cooldown after
 * a failed download is in effect. A successful download resets the failures.
 */
class FaviconFailedDownloadHelper(
    private val iconFailureRepo: FaviconDownloadFailureRepository
) {
    /**
     * Checks if downloads are restricted, either because too many have failed or
     * because a cooldown after the last failure is still in effect.
     * @return true if a restriction is in effect (domain should not be downloaded)
     */
    fun isDownloadRestricted(url: String, iconId: String): Boolean {
        // No record means no failures since the last success, so nothing is restricted.
        val downloadFailure = getDownloadFailure(iconId) ?: return false

        // Once 10 failures are counted, the icon stays restricted regardless of the cooldown until
        // resetDownloadFailures deletes the record.
        if (downloadFailure.downloadsFailed >= MAX_FAILED_ICON_DOWNLOADS) {
            return true
        }

        val cooldown = getDownloadFailureCooldown(downloadFailure.lastFailedDownloadTimeMillis)
        return cooldown != null
    }

    fun resetDownloadFailures(iconId: String) {
        iconFailureRepo.deleteFaviconDownloadFailure(iconId)
    }

    /**
     * Records a failed download, unless a cooldown from a previous failure is still in effect.
     */
    fun handleFailedDownload(url: String, iconId: String) {
        var downloadFailure = getDownloadFailure(iconId)

        // A failure within an hour of the last counted one is ignored and does not move the
        // timestamp. Reaching 10 failures therefore takes at least nine hours.
        if (isDownloadFailureCooldownInEffect(downloadFailure)) {
            return
        }
        addDownloadFailure(url, downloadFailure, iconId)
    }

    private fun isDownloadFailureCooldownInEffect(iconDownloadFailure: DbFaviconDownloadFailure?): Boolean {
        iconDownloadFailure ?: return false

        val cooldown = getDownloadFailureCooldown(iconDownloadFailure.lastFailedDownloadTimeMillis)
        return cooldown != null
    }

    /**
     * Checks if a cooldown is in progress.
     * @return a Duration of when cooldown ends or null if one is not in process.
     */
    private fun getDownloadFailureCooldown(lastFailedTimeMillis: Long): Duration? {
        val cooldownMillis = COOLDOWN_AFTER_FAILED_ICON_DOWNLOAD.toMillis()
        // For example, a failure 20 minutes ago leaves 40 minutes of cooldown; at 60 minutes or
        // more, there is no cooldown.
        val cooldownDurationMillis = System.currentTimeMillis() - lastFailedTimeMillis
        if(cooldownDurationMillis >= cooldownMillis) {
            return null
        }
        return Duration.ofMillis(cooldownMillis - cooldownDurationMillis)
    }

    /**
     * Updates DB with a new download miss
     */
    private fun addDownloadFailure(iconUrl: String, faviconDownloadFailure: DbFaviconDownloadFailure?, iconId: String) {
        val nowMillis = System.currentTimeMillis()
        if (faviconDownloadFailure != null) {
            // Each counted failure raises the count and restarts the one-hour cooldown.
            val newFailureCount = faviconDownloadFailure.downloadsFailed + 1
            val updatedFaviconFailure = faviconDownloadFailure.copy(downloadsFailed = newFailureCount, lastFailedDownloadTimeMillis = nowMillis)
            iconFailureRepo.updateFaviconDownloadFailure(updatedFaviconFailure)
        } else {
            val newFaviconFailure = DbFaviconDownloadFailure(iconId, downloadsFailed = 1, lastFailedDownloadTimeMillis = nowMillis)
            iconFailureRepo.insertFaviconDownloadFailure(newFaviconFailure)
        }
    }

    private fun getDownloadFailure(iconId: String): DbFaviconDownloadFailure? {
        return iconFailureRepo.getFaviconDownloadFailure(iconId)
    }

    companion object {
        const val MAX_FAILED_ICON_DOWNLOADS = 10
        val COOLDOWN_AFTER_FAILED_ICON_DOWNLOAD: Duration = Duration.ofHours(1)
    }
}
