/*
 * Asks the record-type enforcement helper whether no record types are allowed.
 */
package com.peldenia.android_apps.keeper.vaultimpl

suspend fun hasNoRecordTypesAllowed(viewModel: VaultViewModel): Boolean {
    return viewModel.recordTypeEnforcementHelper.hasNoAllowedRecordTypes()
}
