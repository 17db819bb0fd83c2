/*
 * Starts one async fetch per region on the IO dispatcher and returns the Deferreds without
 * awaiting them, so the caller decides when to await. The list follows the set's iteration order.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult
import com.peldenia.android_apps.keeper.servicecallapi.TLD

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** Fetches the switch-account list of every given region in parallel; a region without list params yields null. */
internal fun CoroutineScope.switchListForOtherRegions(
    regions: Set<TLD>,
    helper: AutofillSearchAccountListUiHelper,
): List<Deferred<RegionalSwitchAccountListUnauthenticatedResult?>> =
    regions.map { tld ->
        async(helper.dispatcherProvider.IO) {
            // A null from createListParams marks the region as skipped. Its Deferred then
            // completes with null rather than failing, so callers must filter out nulls.
            val params = helper.regionalSwitchApi.createListParams(tld)
            if (params == null) {
                AutofillSearchAccountListUiHelper.logger.debug { "Skipping region — no list params" }
                null
            } else {
                AutofillSearchAccountListUiHelper.logger.debug { "Fetching switch-account list for non-current region" }
                helper.regionalSwitchApi.fetchSwitchAccountList(params)
            }
        }
    }
