/*
 * Answers whether a web domain is linked to an app package and certificate. It reads a cached
 * result from the DAO first and calls the remote check only when no entry is stored or the stored
 * one has expired. Fresh results are saved with their lifetime raised to at least one week. The
 * returned Observable reads the DAO on subscription and does the network work inside map, so both
 * run on whatever scheduler the caller subscribes on.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

import com.peldenia.android_apps.keeper.autofill_api.database.DigitalAssetLinkDao
import com.peldenia.android_apps.keeper.autofill_api.repository.DigitalAssetLinkDataSource.Permission
import com.peldenia.android_apps.keeper.autofill_api.util.SecurityUtils
import io.reactivex.Observable
import java.util.Calendar
import kotlin.math.max

class DigitalAssetLinksRepository(
    private val localAssetLinkDao: DigitalAssetLinkDao,
    private val digitalAssetLinkDataSource: DigitalAssetLinkDataSource) {

    companion object {
        private const val TAG = "DigitalAssetLinksRepository"
        /**
         * Expiry comes when timeOfCheck passes timeChecked plus maxAge seconds, with any fraction
         * of maxAge dropped. For example, timeChecked 1,000,000 ms with maxAge 604800 expires
         * after 605,800,000 ms.
         */
        fun isExpired(
            digitalAssetLinkResult: DigitalAssetLinkResult,
            timeOfCheck: Long
        ): Boolean {
            val cal = Calendar.getInstance()
            cal.timeInMillis = digitalAssetLinkResult.timeChecked
            cal.add(Calendar.SECOND, digitalAssetLinkResult.maxAge.toInt())
            return timeOfCheck > cal.timeInMillis
        }
    }

    private val minCacheAgeSeconds = 604800.0 //1 week

    fun isWebDomainLinkedToApp(domain: String, packageName: String, fingerprint: String): Observable<DigitalAssetLinkResult> {
        // The domain is normalised once, so the cache lookup and the remote check use the same
        // string.
        val domainWithProtocol = SecurityUtils.getDomainWithProtocol(domain)

        val existingAssetLinkResult: Observable<DigitalAssetLinkResult> =
            getCachedDigitalAssetLinkResult(domainWithProtocol, packageName, fingerprint)

        return existingAssetLinkResult.map {
            // NOT_FOUND stands for no cached entry. Data-class equality compares all six fields.
            val doesExistingExist = it != DigitalAssetLinkResult.NOT_FOUND
            val isExpired = doesExistingExist && isExpired(it);

            if (doesExistingExist && !isExpired) {
                return@map it
            } else {
                val result = checkDigitalAssetLinks(domainWithProtocol, packageName, fingerprint)
                // Unlinked results are cached too; only NOT_FOUND is skipped, so a failed request
                // is tried again on the next call.
                if (result != DigitalAssetLinkResult.NOT_FOUND) {
                    cache(result)
                }
                return@map result
            }
        }
    }

    private fun checkDigitalAssetLinks(webDomain: String, packageName: String, fingerprint: String): DigitalAssetLinkResult {
        // Always check for GET_LOGIN_CREDS first
        val permission = Permission.GetLoginCreds
        val result = checkDigitalAssetLinks(webDomain, permission, packageName, fingerprint)
        // When get_login_creds isn't linked, the handle_all_urls answer is returned instead, even
        // if that answer is NOT_FOUND.
        return if (!result.linked) {
            checkDigitalAssetLinks(webDomain, Permission.HandleAllUrls, packageName, fingerprint)
        } else result
    }

    private fun checkDigitalAssetLinks(webDomain: String, permission: Permission, packageName: String, fingerprint: String): DigitalAssetLinkResult {
        return digitalAssetLinkDataSource.checkDigitalAssetLinks(webDomain, permission, packageName, fingerprint)
    }

    private fun isExpired(
        digitalAssetLinkResult: DigitalAssetLinkResult
    ): Boolean {
        return isExpired(digitalAssetLinkResult, getTimeOfAssetLinkCheck())
    }

    private fun getTimeOfAssetLinkCheck(): Long {
       return System.currentTimeMillis()
    }

    private fun getCachedDigitalAssetLinkResult(domainWithProtocol: String, packageName: String, fingerprint: String): Observable<DigitalAssetLinkResult> {
        return Observable.fromCallable {
            localAssetLinkDao.getDigitalAssetLinkEntry(domainWithProtocol, packageName,fingerprint)
        }
    }

    private fun cache(digitalAssetLinkResult: DigitalAssetLinkResult) {
        localAssetLinkDao.save(getUpdatedAssetLinkResultForCache(digitalAssetLinkResult));
    }

    /**
     * Raises maxAge to at least minCacheAgeSeconds, so a 3600 s reply is stored as 604800 s, while
     * timeChecked keeps the time of the remote check.
     */
    private fun getUpdatedAssetLinkResultForCache(digitalAssetLinkResult: DigitalAssetLinkResult): DigitalAssetLinkResult {
        return DigitalAssetLinkResult(
            digitalAssetLinkResult.domain,
            digitalAssetLinkResult.packageName,
            digitalAssetLinkResult.fingerprint,
            digitalAssetLinkResult.timeChecked,
            digitalAssetLinkResult.linked,
            max(digitalAssetLinkResult.maxAge,minCacheAgeSeconds)
        )
    }

}
