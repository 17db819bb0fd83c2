/*
 * Asks the view model's record DAO facade for the owned-record count.
 */
package com.peldenia.android_apps.keeper.vaultimpl

suspend fun countOwnedRecords(viewModel: VaultViewModel): Int {
    return viewModel.recordDaoFacade.countOwnedRecords()
}
