package com.peldenia.android_apps.keeper.digitalassetlinksapi

/**
 * Storage adapter for digital asset link results.
 * This interface's methods work solely with the db object representation.
 */
interface DigitalAssetLinkStorageAdapter {
    fun loadLinks(domain: String, packageName: String, fingerprint: String,
                  permissions: Collection<DigitalAssetLinksRepository.Permission>): List<DbDigitalAssetLinkResult>

    /**
     * Identifies one row by domain, package, fingerprint and Permission id, the same key that
     * saveLink writes.
     */
    fun deleteLink(domain: String, packageName: String, fingerprint: String, permission: Int): Int

    fun saveLink(digitalAssetLinkResult: DbDigitalAssetLinkResult)
}
