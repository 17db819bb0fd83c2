/*
 * Finds records whose password is also used by another record. It counts how often each password
 * occurs across the list, then keeps the records whose password count is above one.
 */
package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy

class RecordPasswordUtil {
    fun getReusedPasswordsCount(recordProxy: RecordProxy, recordsWithPasswords: List<Record>): Int {
        return getRecordsWithReusedPasswords(recordProxy, recordsWithPasswords).size
    }

    fun getRecordsWithReusedPasswords(recordProxy: RecordProxy, recordsWithPasswords: List<Record>): List<Record> {
        val passwordUseMap = getPasswordUseMap(recordProxy, recordsWithPasswords)
        // Every record sharing a password is kept, not just the extra copies. For example,
        // passwords "a", "a", "b" give the map {a=2, b=1}, so two records are returned and the
        // count is 2.
        return recordsWithPasswords
            .filter { record -> passwordUseMap.getOrDefault(recordProxy.getPassword(record), 0) > 1 }
    }

    fun getPasswordUseMap(recordProxy: RecordProxy, recordsWithPasswords: List<Record>): Map<String, Int> {
        // mapNotNull drops records without a password, so they never add to any count.
        val passwords = recordsWithPasswords.mapNotNull { record -> recordProxy.getPassword(record) }
        val passwordUseMap = HashMap<String, Int>()
        for (password in passwords) {
            val currentMapValue = passwordUseMap.getOrDefault(password, 0)
            passwordUseMap[password] = currentMapValue + 1;
        }
        return passwordUseMap
    }
}
