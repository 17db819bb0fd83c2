/*
 * Caches digital asset link check results, keyed by user, domain, package name and certificate
 * fingerprint. Both reads sort newest first by timeChecked, so element 0 is the latest check.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.peldenia.android_apps.keeper.common.database.room.data.DbDigitalAssetLinkResult

@Dao
interface DigitalAssetLinkResultDao {
    /**
     * Also filters on one permission value; returns an empty list when nothing matches.
     */
    @Query("SELECT * FROM DbDigitalAssetLinkResult WHERE domain = :domain AND packageName = :packageName AND fingerprint = :fingerprint AND permission = :permission AND userId = :userId ORDER BY timeChecked DESC")
    fun getDigitalAssetLinkResults(
        userId: Int,
        domain: String,
        packageName: String,
        fingerprint: String,
        permission: Int
    ): List<DbDigitalAssetLinkResult>

    /**
     * Same match without the permission filter, so results for every permission come back
     * together, still newest first.
     */
    @Query("SELECT * FROM DbDigitalAssetLinkResult WHERE domain = :domain AND packageName = :packageName AND fingerprint = :fingerprint AND userId = :userId ORDER BY timeChecked DESC")
    fun getDigitalAssetLinkResults(
        userId: Int,
        domain: String,
        packageName: String,
        fingerprint: String
    ): List<DbDigitalAssetLinkResult>

    /**
     * Returns how many rows were removed; 0 means none matched.
     */
    @Query("DELETE FROM DbDigitalAssetLinkResult WHERE domain = :domain AND packageName = :packageName AND fingerprint = :fingerprint AND permission = :permission AND userId = :userId")
    fun delete(userId: Int, domain: String, packageName: String, fingerprint: String, permission: Int): Int

    /**
     * Plain insert: each call adds a row with a generated id, so repeated checks pile up until
     * delete runs.
     */
    @Insert
    fun insert(digitalAssetLinkResult: DbDigitalAssetLinkResult)
}
