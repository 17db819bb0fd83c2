/*
 * Always returns the Api28 parser, wired with new FilledPartitionHelper and FillEventHistoryHelper
 * instances; the three arguments are passed through unchanged.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import android.os.Bundle
import android.service.autofill.FillEventHistory

class ClientStateParserFactory {

    fun getClientStateParser(
        saveState: Bundle?,
        fillEventHistory: FillEventHistory?,
        saveRequestDatasetIds: List<String>?
    ): ClientStateParser {
        return ClientStateParserApi28Impl(
            saveState,
            fillEventHistory,
            saveRequestDatasetIds,
            FilledPartitionHelper(),
            FillEventHistoryHelper()
        )
    }

}
