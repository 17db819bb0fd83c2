/*
 * Holds the filled partitions recovered from earlier autofill requests; toString prints that list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

class ClientState(val filledPartitions: List<FilledPartition>) {

    override fun toString(): String {
        return "ClientState{, filledPartitions=$filledPartitions}"
    }

}
