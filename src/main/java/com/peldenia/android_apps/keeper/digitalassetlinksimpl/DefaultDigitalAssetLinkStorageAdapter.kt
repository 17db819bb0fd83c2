/*
 * Stores digital asset link check results per local user, converting between the API's
 * DbDigitalAssetLinkResult and DigitalAssetLinkResultEntity through DigitalAssetLinkResultDao.
 * Each operation first reads the current user id. With no local user, loads return an empty list,
 * saves do nothing and deletes report 0, so the DAO is never called without a user scope.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl

import com.peldenia.android_apps.keeper.common.database.room.dao.DigitalAssetLinkResultDao
import com.peldenia.android_apps.keeper.common.database.room.data.DigitalAssetLinkResultEntity
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DbDigitalAssetLinkResult
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinkStorageAdapter
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository

class DefaultDigitalAssetLinkStorageAdapter(
    val dao: DigitalAssetLinkResultDao,
    val localUser: LocalUser?
): DigitalAssetLinkStorageAdapter {
    /**
     * Read from localUser on each access, so it is null whenever localUser is null.
     */
    val userId get() = localUser?.userId

    override fun loadLinks(
        domain: String,
        packageName: String,
        fingerprint: String,
        permissions: Collection<DigitalAssetLinksRepository.Permission>
    ): List<DbDigitalAssetLinkResult> {
        val userId = userId ?: return emptyList()

        // Permissions reach the DAO as their value fields. The returned rows are copied field by
        // field into the API type, leaving out the user id.
        return dao.loadLinks(userId, domain, packageName, fingerprint, permissions.map { it.value }).map {
            DbDigitalAssetLinkResult(
                it.domain, it.packageName, it.fingerprint, it.timeChecked, it.linked, it.maxAge, it.permission
            )
        }
    }

    override fun saveLink(link: DbDigitalAssetLinkResult) {
        val userId = userId ?: return
        // The entity is stamped with the current user id, which DbDigitalAssetLinkResult does not
        // carry.
        dao.saveLink(DigitalAssetLinkResultEntity(
            domain = link.domain,
            packageName = link.packageName,
            fingerprint = link.fingerprint,
            timeChecked = link.timeChecked,
            linked = link.linked,
            maxAge = link.maxAge,
            permission = link.permission,
            userId = userId
        ))
    }

    override fun deleteLink(
        domain: String,
        packageName: String,
        fingerprint: String,
        permission: Int,
    ): Int {
        val userId = userId ?: return 0
        return dao.deleteLink(userId, domain, packageName, fingerprint, permission)
    }
}
