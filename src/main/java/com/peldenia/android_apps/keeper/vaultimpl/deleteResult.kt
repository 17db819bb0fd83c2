/*
 * Deletes the node with the given uid through the view model's delete helper and returns that
 * helper's result.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper

suspend fun deleteResult(viewModel: VaultViewModel, selectedUid: String): DeleteHelper.DeleteResult {
    return viewModel.deleteHelper.delete(selectedUid).e()
}
