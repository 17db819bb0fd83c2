/*
 * Converts each incoming character sequence to a String with toString before passing it to the
 * downstream collector.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PasswordChangesToStringCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) = collector.emit(value.toString())
}
