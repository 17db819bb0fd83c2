/*
 * Asks the record type enforcement helper whether no record types are allowed and returns its
 * answer as is.
 */
package com.peldenia.android_apps.keeper.common.vault

internal suspend fun VaultViewModel.noRecordTypesAllowed(): Boolean {
    return recordTypeEnforcementHelper.noRecordTypesAllowed()
}
