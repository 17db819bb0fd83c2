/*
 * Decides whether an app, identified by package name and signing fingerprint, is linked to a web
 * domain for the current local user. It checks a per-user database cache first and falls back to
 * the remote data source. Cached rows are deleted on read once timeChecked plus maxAge has passed.
 * Remote results with an empty error-code list are stored with maxAge raised to at least seven
 * days. Without a local user every query returns false; without a DAO nothing is cached and every
 * call goes remote.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl

import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbDigitalAssetLinkResult
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinkResult
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository.Permission
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import java.util.Calendar
import javax.inject.Inject

class DigitalAssetLinksRepositoryImpl @Inject constructor(
    private val digitalAssetLinkDataSource: DigitalAssetLinkDataSource,
    private val digitalAssetLinkResultDao: DigitalAssetLinkResultDao?,
    private val localUser: LocalUser?
) : DigitalAssetLinksRepository {

    override fun isWebDomainLinkedToApp(
        domain: String,
        packageName: String,
        fingerprint: String
    ): Boolean {
        // Without a local user there is no cache key, so the answer is false and no remote check
        // is made.
        val currentUserId = currentUserId() ?: return false
        // The same domain-with-protocol string is used for both the cache lookup and the remote
        // queries below.
        val domainWithProtocol = GuavaUtil.getDomainWithProtocol(domain)

        val cachedResults =
            getCachedDigitalAssetLinkResults(domainWithProtocol, packageName, fingerprint, currentUserId)
        if (cachedResults.isNotEmpty()) {
            // Any fresh cached permission being linked is enough. If the only fresh row is an
            // unlinked GetLoginCreds row, this returns false without querying HandleAllUrls
            // remotely.
            return cachedResults.any { it.linked }
        }

        // GetLoginCreds is tried first. HandleAllUrls is queried only when that result is null or
        // unlinked, so at most two remote calls are made.
        checkPermissionInternal(
            domainWithProtocol,
            Permission.GetLoginCreds,
            packageName,
            fingerprint
        )?.let { linkCheckResult ->
            if (linkCheckResult.linked) {
                return true
            }
        }

        // A null result from the data source counts as not linked.
        return checkPermissionInternal(
            domainWithProtocol,
            Permission.HandleAllUrls,
            packageName,
            fingerprint
        )?.linked ?: false
    }

    override fun isPermissionGrantedToApp(
        domain: String,
        packageName: String,
        fingerprint: String,
        permission: Permission
    ): Boolean {
        val currentUserId = currentUserId() ?: return false
        val domainWithProtocol = GuavaUtil.getDomainWithProtocol(domain)

        val cachedResults = getCachedDigitalAssetLinkResult(
            domainWithProtocol,
            packageName,
            fingerprint,
            permission,
            currentUserId
        )
        if (cachedResults.isNotEmpty()) {
            // Unlike the any-permission check above, every fresh row for this one permission must
            // be linked.
            return cachedResults.all { it.linked }
        }

        // Each remote check below both answers the call and, when it carries no errors, fills the
        // cache for later calls.
        return checkPermissionInternal(domainWithProtocol, permission, packageName, fingerprint)?.linked
            ?: false
    }

    /** Checks the link remotely and caches the result when it carries no error codes. */
    private fun checkPermissionInternal(
        domainWithProtocol: String,
        permission: Permission,
        packageName: String,
        fingerprint: String
    ): DigitalAssetLinkResult? {
        val permissionCheckResult =
            checkDigitalAssetLinks(domainWithProtocol, permission, packageName, fingerprint)
        // A result with null or non-empty error codes is still returned and its linked flag is
        // used by callers. It just is not cached, so the next call queries remotely again.
        if (permissionCheckResult?.errorCodes?.isEmpty() == true) {
            cache(permissionCheckResult)
        }
        return permissionCheckResult
    }

    private fun checkDigitalAssetLinks(
        webDomain: String,
        permission: Permission,
        packageName: String,
        fingerprint: String
    ): DigitalAssetLinkResult? = digitalAssetLinkDataSource
        .checkDigitalAssetLinks(webDomain, permission, packageName, fingerprint)

    /**
     * Expiry is judged against the current wall-clock time in milliseconds.
     */
    private fun isExpired(digitalAssetLinkResult: DbDigitalAssetLinkResult) =
        isExpired(
            digitalAssetLinkResult.timeChecked,
            digitalAssetLinkResult.maxAge,
            getTimeOfAssetLinkCheck()
        )

    private fun currentUserId(): Int? = localUser?.id

    /**
     * The seven-day floor is applied to maxAge: a result with maxAge 3600 is stored with 604800,
     * while 1000000 is kept as is.
     */
    private fun getUpdatedAssetLinkResultForCache(digitalAssetLinkResult: DigitalAssetLinkResult): DigitalAssetLinkResult {
        // Cache all results for a minimum of 7 days.
        val maxAgeFor7Days = Math.max(digitalAssetLinkResult.maxAge, minCacheAgeSeconds)
        return digitalAssetLinkResult.copy(maxAge = maxAgeFor7Days)
    }

    private fun cache(digitalAssetLinkResult: DigitalAssetLinkResult) {
        val updatedAssetLinkResultForCache =
            getUpdatedAssetLinkResultForCache(digitalAssetLinkResult)

        // If the user has gone by now, the prepared copy is discarded and nothing is stored.
        val currentUserId = currentUserId() ?: return
        digitalAssetLinkResultDao?.insert(
            updatedAssetLinkResultForCache.toDbDigitalAssetLinkResult(currentUserId)
        )
    }

    /** Returns the cached results for all permissions, dropping expired ones from the cache. */
    private fun getCachedDigitalAssetLinkResults(
        domainWithProtocol: String,
        packageName: String,
        fingerprint: String,
        currentUserId: Int
    ): List<DigitalAssetLinkResult> {
        val cachedResults =
            digitalAssetLinkResultDao?.getDigitalAssetLinkResults(
                currentUserId,
                domainWithProtocol,
                packageName,
                fingerprint
            ) ?: emptyList()
        if (cachedResults.isEmpty()) {
            return emptyList()
        }
        // Filtering has a side effect: each expired row is deleted from the database while the
        // fresh ones are returned.
        return cachedResults.filter { cachedResult ->
            if (isExpired(cachedResult)) {
                removeFromCache(cachedResult, currentUserId)
                false
            } else {
                true
            }
        }.map { it.toDigitalAssetLinkResult() }
    }

    /** Returns the cached results for one permission, dropping expired ones from the cache. */
    private fun getCachedDigitalAssetLinkResult(
        domainWithProtocol: String,
        packageName: String,
        fingerprint: String,
        permission: Permission,
        currentUserId: Int
    ): List<DbDigitalAssetLinkResult> {
        val cachedResults =
            digitalAssetLinkResultDao?.getDigitalAssetLinkResults(
                currentUserId,
                domainWithProtocol,
                packageName,
                fingerprint,
                permission.persistentId
            ) ?: emptyList()
        if (cachedResults.isEmpty()) {
            return emptyList()
        }
        return cachedResults.filter { cachedResult ->
            if (isExpired(cachedResult)) {
                removeFromCache(cachedResult, currentUserId)
                false
            } else {
                true
            }
        }
    }

    private fun removeFromCache(
        digitalAssetLinkResult: DbDigitalAssetLinkResult,
        currentUserId: Int
    ) {
        // Deletion is keyed by user, domain, package, fingerprint and permission, so the delete
        // targets rows matching the expired row's key fields for this user.
        digitalAssetLinkResultDao?.delete(
            currentUserId,
            digitalAssetLinkResult.domain,
            digitalAssetLinkResult.packageName,
            digitalAssetLinkResult.fingerprint,
            digitalAssetLinkResult.permission
        )
    }

    private fun DigitalAssetLinkResult.toDbDigitalAssetLinkResult(userId: Int) =
        DbDigitalAssetLinkResult(
            domain = domain,
            packageName = packageName,
            fingerprint = fingerprint,
            timeChecked = timeChecked,
            linked = linked,
            maxAge = maxAge,
            permission = permission.persistentId,
            userId = userId
        )

    /**
     * The stored permission id is mapped back with a non-null assertion, so an id unknown to
     * Permission throws here. Error codes are empty because only error-free results are ever
     * cached.
     */
    private fun DbDigitalAssetLinkResult.toDigitalAssetLinkResult() =
        DigitalAssetLinkResult(
            domain,
            packageName,
            fingerprint,
            timeChecked,
            linked,
            Permission.getPermission(permission)!!,
            maxAge,
            emptyList()
        )

    private fun getTimeOfAssetLinkCheck(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        /**
         * maxAge is in seconds and truncated to Int; timeChecked and timeOfCheck are in
         * milliseconds. Example: timeChecked 1000000 and maxAge 604800.9 give an expiry of
         * 605800000. A check at exactly 605800000 is not expired; a check at 605800001 is.
         */
        fun isExpired(timeChecked: Long, maxAge: Double, timeOfCheck: Long): Boolean {
            val expiryDateCalendar = Calendar.getInstance()
            expiryDateCalendar.timeInMillis = timeChecked
            expiryDateCalendar.add(Calendar.SECOND, maxAge.toInt())
            val expiryDate = expiryDateCalendar.timeInMillis

            return timeOfCheck > expiryDate
        }

        /**
         * Seven days is 604800.0 seconds, which is compared against maxAge values that are also in
         * seconds.
         */
        private const val minCacheAgeSeconds = (3600 * 24 * 7).toDouble()
    }
}
