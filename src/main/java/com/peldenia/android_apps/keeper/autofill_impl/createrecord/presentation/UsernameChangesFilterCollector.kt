package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes username changes through only while the fragment is not rendering,
 * so text written by a render is not treated as user input.
 */
class UsernameChangesFilterCollector(
    private val collector: FlowCollector<CharSequence>,
    private val fragment: CreateRecordDialogFragment
) : FlowCollector<CharSequence> {
    
    /**
     * The render flag is read at each emission. Values dropped during a render are not buffered or
     * replayed.
     */
    override suspend fun emit(value: CharSequence) {
        if (!fragment.renderInProgress.get()) {
            collector.emit(value)
        }
    }
}
