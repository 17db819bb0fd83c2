/*
 * Room entity recording one digital asset link check for a user: the domain, package and
 * fingerprint checked, when, whether they were linked, a maxAge and a permission value.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DbDigitalAssetLinkResult(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var domain: String,
    val packageName: String,
    val fingerprint: String,
    val timeChecked: Long,
    val linked: Boolean,
    var maxAge: Double,
    val permission: Int,
    val userId: Int

) {

    /**
     * Passes id 0, so callers skip the id and Room generates one on insert.
     */
    constructor(domain: String,
                packageName: String,
                fingerprint: String,
                timeChecked: Long,
                linked: Boolean,
                maxAge: Double,
                permission: Int,
                userId: Int):

            this(0,
                domain,
                packageName,
                fingerprint,
                timeChecked,
                linked,
                maxAge,
                permission,
                userId)
}
