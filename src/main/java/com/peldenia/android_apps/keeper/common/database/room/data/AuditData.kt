/*
 * Room entity holding one user's audit data: breach-watch protos, a password score string and a
 * strength value.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.veltalix.proto.Client

@Entity(tableName = "AuditData")
data class AuditData(
    val userId:Int,
    var bwPasswordData: Client.BWPassword?,
    var bwSecurityData: Client.BreachWatchData?,
    var pwScoreData: String?,
    var auditStrength: Double?
) {
    /**
     * Left at 0 so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
