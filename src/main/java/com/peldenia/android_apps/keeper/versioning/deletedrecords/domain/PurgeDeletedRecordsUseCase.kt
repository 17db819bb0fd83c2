/*
 * Exposes purging as one call that passes straight through to the repository.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

class PurgeDeletedRecordsUseCase(
    private val repository: DeletedRecordsRepository
) {

    fun purgeDeletedRecords(): PurgeDeletedRecordsResult {
        return repository.purgeDeletedRecords()
    }
}
