/*
 * Collects every autofill view id referenced by a list of datasets into one flat list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset

object AutofillIdUtils {

    /**
     * Ids keep dataset order, then fill-data order within each dataset; duplicates are kept and an
     * empty input gives an empty list.
     */
    fun getAutofillIds(keeperDatasets: List<KeeperDataset>): List<AutofillId> =
        keeperDatasets.map { it.fillDataList }
            .flatten()
            .map { it.autofillId }
}
