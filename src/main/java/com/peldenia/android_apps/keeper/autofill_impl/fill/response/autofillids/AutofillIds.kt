/*
 * Read-only access to autofill ids grouped by role: required, optional and ignored for the current
 * request, plus required and optional ids from earlier requests.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids

import android.view.autofill.AutofillId

interface AutofillIds {
    fun getRequiredIdsForCurrentRequest(): Set<AutofillId>
    fun getOptionalIdsForCurrentRequest(): Set<AutofillId>
    fun getIgnoredIdsForCurrentRequest(): Set<AutofillId>
    fun getRequiredIdsForPreviousRequests(): Set<AutofillId>
    fun getOptionalIdsForPreviousRequests(): Set<AutofillId>
}
