/*
 * Supplies autofill search with the stored records that are not deleted and have both a login
 * field and a password field. It does this by filtering the DAO's record list through the record
 * proxy.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.data

import com.peldenia.android_apps.keeper.autofill_impl.search.model.RecordRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy

class AndroidRecordRepository(
    private val recordDaoFacade: RecordDaoFacade,
    private val recordProxy: RecordProxy
) :
    RecordRepository {

    override fun getAllRecord(): List<Record> {
        return recordDaoFacade.recordsWithoutDeletions
            .filter { record ->
                recordProxy.hasLoginField(record) && recordProxy.hasPasswordField(record)
            }
    }

}
