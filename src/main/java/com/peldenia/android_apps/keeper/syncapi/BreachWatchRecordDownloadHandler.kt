/*
 * Declares callbacks that apply downloaded breach watch records and security data to stored
 * records, and refresh one record's breach watch data by uid.
 */
package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

interface BreachWatchRecordDownloadHandler {
    fun handleRecord(breachWatchRecord: Vault.BreachWatchRecord, canceled: AtomicBoolean)

    fun refreshBreachWatchData(recordUid:String)

    fun handleSecurityData(breachWatchRecord: Vault.BreachWatchSecurityData)

}
