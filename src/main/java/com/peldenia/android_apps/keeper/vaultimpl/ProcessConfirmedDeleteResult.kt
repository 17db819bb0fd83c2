package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.PreDeleteContinuation

/**
 * Runs the confirmed delete for the given [continuation] and returns its
 * [DeleteHelper.DeleteResult].
 */
internal fun processConfirmedDeleteResult(
    model: VaultViewModel,
    continuation: PreDeleteContinuation,
): DeleteHelper.DeleteResult = model.deleteHelper.delete(continuation)
