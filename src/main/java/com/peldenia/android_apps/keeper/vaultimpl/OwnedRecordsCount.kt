package com.peldenia.android_apps.keeper.vaultimpl

/** Number of records owned by the current user. */
internal fun ownedRecordsCount(model: VaultViewModel): Int =
    model.recordDaoFacade.countRecordsLocal()
