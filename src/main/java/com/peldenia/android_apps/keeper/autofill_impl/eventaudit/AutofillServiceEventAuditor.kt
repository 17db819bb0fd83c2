/*
 * Records a fast-fill audit event for each credential dataset the platform reports in its fill
 * event history, at most once per dataset id while that id stays cached. Ids are read from the
 * history, and non-credential ones are dropped. Ids already in the cache are skipped, and each
 * remaining id is audited and then cached. The default cache is a shared object holding 16 entries
 * with least-recently-used eviction, so an id evicted from it can be audited again.
 */
package com.peldenia.android_apps.keeper.autofill_impl.eventaudit

import android.service.autofill.FillEventHistory

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.DatasetId
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.FillEventHistoryHelper
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent

class AutofillServiceEventAuditor(
    private val eventAuditor: EventAuditor,
    private val cache: AutofillServiceFillEventCache = AutofillServiceFillEventLruCache
) {

    fun auditFillEvents(fillEventHistory: FillEventHistory?) {
        // A null history means there is nothing to audit.
        fillEventHistory ?: run {
            return
        }
        FillEventHistoryHelper().getDatasetIdsFromFillEventHistory(fillEventHistory)
            .filter { datasetId -> datasetId.fillClassification == FillClassification.Credential }
            .filter { filteredDatasetIds -> eventNotAlreadyAudited(filteredDatasetIds) }
            .forEach { datasetId ->
                eventAuditor.auditEvent(FastFillEvent(datasetId.keeperUid))
                // The id is cached only after auditEvent returns, so if auditing throws, the id
                // stays uncached and is audited again on a later call.
                cacheAuditedEvent(datasetId)
            }
    }

    private fun eventNotAlreadyAudited(datasetId: DatasetId): Boolean {
        // The default cache stores an empty string for every id, so only null versus non-null
        // matters here, not the stored value.
        return cache[datasetId] == null
    }

    private fun cacheAuditedEvent(datasetId: DatasetId) {
        cache.put(datasetId)
    }

    /**
     * Any replacement cache must return null from get for ids it has not seen, since that is how
     * new events are detected.
     */
    interface AutofillServiceFillEventCache {
        operator fun get(datasetId: DatasetId) : String?
        fun put(datasetId: DatasetId)
    }

    companion object {
        private const val TAG = "AutofillServiceEventAuditor"
    }
}
