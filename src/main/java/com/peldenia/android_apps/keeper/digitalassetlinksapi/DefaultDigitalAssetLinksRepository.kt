/*
 * Answers whether a domain has granted an app, identified by package name and certificate
 * fingerprint, certain delegated permissions, checking stored results before asking the remote
 * data source. loadStoredLinks deletes expired rows and converts the rest, fetchRemote asks the
 * data source, and cacheResult writes back error-free responses. The storage form keeps the
 * permission as an integer id, which toDbResult and toDigitalAssetLinkResult translate.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import com.peldenia.android_apps.keeper.utils.GuavaUtil
import logging.ErrorLogger2
import errors.ErrorReporter

class DefaultDigitalAssetLinksRepository(private val dataSource: DigitalAssetLinkDataSource,
                                         private val storageAdapter: DigitalAssetLinkStorageAdapter
                                        ) : DigitalAssetLinksRepository {

    companion object {
        /**
         * Lower bound on the cached maxAge, applied to every cached result.
         */
        private const val MIN_CACHE_PERIOD_SECONDS = 604800.0 // one week

        private val CREDS_AND_URL_PERMISSIONS = listOf(
                DigitalAssetLinksRepository.Permission.GetLoginCreds,
                DigitalAssetLinksRepository.Permission.HandleAllUrls)
    }

    override fun hasPermissions(domain: String,
                                packageName: String,
                                fingerprint: String,
                                permissions: Collection<DigitalAssetLinksRepository.Permission>): Boolean {
        if (permissions.isEmpty()) {
            ErrorLogger2.log("no permissions specified")
            return false
        }

        // Fetched results carry the domain in this normalized form, so stored lookups must use it
        // too.
        val protocolDomain = GuavaUtil.getDomainWithProtocol(domain)

        val storedLinks = loadStoredLinks(protocolDomain, packageName, fingerprint, permissions)
        if (storedLinks.isNotEmpty()) {
            // One linked stored entry for any requested permission is enough, and no request is
            // made.
            if (storedLinks.any { it!!.linked }) {
                return true
            }
        }

        // Permissions that already have an unexpired stored entry, all unlinked at this point, are
        // not fetched again, and if every requested one is covered the answer is false without a
        // request.
        val storedPermissions = storedLinks.map { it!!.permission }.toSet()
        val missingApkPermissions = permissions.filter { it !in storedPermissions }
        if (missingApkPermissions.isEmpty()) {
            return false
        }

        // Because any is inline, the return true inside the lambda leaves hasPermissions at the
        // first linked response, skipping the remaining fetches.
        return missingApkPermissions.any { missingPermission ->
            val digitalAssetLinkResult = fetchRemote(protocolDomain, missingPermission, packageName, fingerprint)
            if (digitalAssetLinkResult != null) {
                // Only responses without error codes are cached, so a failed check is tried again
                // on the next call.
                if (digitalAssetLinkResult.errorCodes.isEmpty()) {
                    cacheResult(digitalAssetLinkResult)
                }
                if (digitalAssetLinkResult.linked) {
                    return true
                }
            }
            false
        }
    }

    override fun hasLoginOrUrlPermission(domain: String,
                                         packageName: String,
                                         fingerprint: String): Boolean {
        val protocolDomain = GuavaUtil.getDomainWithProtocol(domain)

        val storedLinks = loadStoredLinks(protocolDomain, packageName, fingerprint, CREDS_AND_URL_PERMISSIONS)

        fun loginAllowed(): Boolean {
            return storedLinks.any { it!!.linked }
        }

        fun verifyPermission(permission: DigitalAssetLinksRepository.Permission): Boolean {
            val digitalAssetLinkResult = fetchRemote(protocolDomain, permission, packageName, fingerprint)

            if (digitalAssetLinkResult != null) {
                if (digitalAssetLinkResult.errorCodes.isEmpty()) {
                    cacheResult(digitalAssetLinkResult)
                }
                if (digitalAssetLinkResult.linked) {
                    return true
                }
            }
            return false
        }

        // With nothing stored for either permission, each is fetched in list order until one is
        // linked.
        if (storedLinks.isEmpty()) {
            return CREDS_AND_URL_PERMISSIONS.any {
                verifyPermission(it)
            }
        }

        if (storedLinks.isEmpty()) {
            return false
        }
        // Once any entry is stored, the stored answer is final, and a permission with no stored
        // row is not fetched here.
        return loginAllowed()
    }

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun isExpired(digitalAssetLinkResult: DbDigitalAssetLinkResult): Boolean {
        val currentTimeMillis = currentTimeMillis()
        return digitalAssetLinkResult.isExpired(currentTimeMillis)
    }

    /**
     * Returns unexpired stored results for the requested permissions, and an entry whose
     * permission id is unknown becomes null in the list.
     */
    fun loadStoredLinks(domainWithProtocol: String,
                        packageName: String,
                        fingerprint: String,
                        permissions: Collection<DigitalAssetLinksRepository.Permission>): List<DigitalAssetLinkResult?> {

        val storedLinks = storageAdapter.loadLinks(domainWithProtocol, packageName, fingerprint, permissions)
        if (storedLinks.isEmpty()) {
            return emptyList()
        }

        // Reading deletes each expired row from storage as it is filtered out, so later loads no
        // longer see it.
        return storedLinks
                .map { dbObj -> isExpired(dbObj) to dbObj }
                .fold(mutableListOf<DbDigitalAssetLinkResult>(), { validList, (isExpired, result) ->
                    when (isExpired) {
                        true -> removeExpired(result)
                        false -> validList.add(result)
                    }
                    validList
                })
                .map { toDigitalAssetLinkResult(it) }
    }

    fun fetchRemote(webDomain: String, permission: DigitalAssetLinksRepository.Permission, packageName: String, fingerprint: String): DigitalAssetLinkResult? =
            dataSource.fetchAssetLink(webDomain, permission, packageName, fingerprint)

    fun cacheResult(digitalAssetLinkResult: DigitalAssetLinkResult) {
        // A response with maxAge 3600 is stored with 604800, while 1209600 is kept as is.
        // timeChecked is unchanged, so expiry counts from when the response was parsed.
        val cacheMaxAge = maxOf(digitalAssetLinkResult.maxAge, MIN_CACHE_PERIOD_SECONDS)
        val correctMaxAgeCopy = digitalAssetLinkResult.copy(maxAge = cacheMaxAge)
        val dbResult = toDbResult(correctMaxAgeCopy)
        storageAdapter.saveLink(dbResult)
    }

    fun removeExpired(digitalAssetLinkResult: DbDigitalAssetLinkResult) {
        storageAdapter.deleteLink(digitalAssetLinkResult.domain,
                digitalAssetLinkResult.packageName,
                digitalAssetLinkResult.fingerprint,
                digitalAssetLinkResult.permission)
    }

    fun toDbResult(result: DigitalAssetLinkResult): DbDigitalAssetLinkResult =
            result.run { DbDigitalAssetLinkResult(domain, packageName, fingerprint, timeChecked, linked, maxAge, permission.id) }

    /**
     * Error codes are not stored, so the rebuilt result has an empty list, and an id that
     * Permission.fromId does not map is reported and yields null.
     */
    fun toDigitalAssetLinkResult(result: DbDigitalAssetLinkResult): DigitalAssetLinkResult? {
        val perm = DigitalAssetLinksRepository.Permission.fromId(result.permission)
        if (perm != null) {
            return DigitalAssetLinkResult(result.domain, result.packageName, result.fingerprint,
                    result.timeChecked, result.linked, perm, result.maxAge, emptyList())
        }
        ErrorReporter.reportError("unknown permission id: ", result.permission)
        return null
    }
}
