/*
 * Adapts the record facade to the add-record authorization interface, passing saves straight
 * through and deferring lookups by uid into a Single.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade

import io.reactivex.Single

import javax.inject.Inject

class DefaultAddRecordAuthorizationRecordDao @Inject constructor(private val recordDaoFacade: RecordDaoFacade) : AddRecordAuthorization.AddRecordAuthorizationRecordDao {

    override fun save(record: Record): Boolean {
        return recordDaoFacade.save(record)
    }

    override fun getRecordByUid(uid: String): Single<Record> {
        // The lookup runs only on subscription. A missing record becomes Record.EMPTY, because an
        // RxJava Single cannot emit null.
        return Single.fromCallable { recordDaoFacade.getRecordByUid(uid) ?: Record.EMPTY }
    }
}
