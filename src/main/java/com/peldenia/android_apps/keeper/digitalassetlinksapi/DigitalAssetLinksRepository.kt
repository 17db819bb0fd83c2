/*
 * Declares blocking checks of whether a web domain is linked to an app, or grants it a permission,
 * identified by package and signing fingerprint.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import androidx.annotation.WorkerThread

@WorkerThread
interface DigitalAssetLinksRepository {

    fun isWebDomainLinkedToApp(
        domain: String,
        packageName: String,
        fingerprint: String,
    ): Boolean

    fun isPermissionGrantedToApp(
        domain: String,
        packageName: String,
        fingerprint: String,
        permission: Permission,
    ): Boolean

    /**
     * persistentId is a stable integer form of the permission. queryStringValue is the relation
     * string.
     */
    enum class Permission(val persistentId: Int, val queryStringValue: String) {
        GetLoginCreds(0, "common.get_login_creds"),
        HandleAllUrls(1, "common.handle_all_urls");

        companion object {
            /**
             * Returns null for an id with no entry, such as 2.
             */
            fun getPermission(value: Int): Permission? =
                values().find { it.persistentId == value }
        }
    }
}
