/*
 * Starts one fetch per TLD on the IO context within the receiver scope and returns the Deferred
 * results without awaiting them, so callers must await them.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** A region whose request parameters can't be built yields null. **/
internal suspend fun CoroutineScope.switchListForOtherRegions(
    tldsExcludingCurrent: Set<TLD>,
    helper: AccountListUiHelper,
): List<Deferred<RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult?>> =
    tldsExcludingCurrent.map { tld: TLD ->
        async(helper.contextProvider.ioContext()) {
            val params = helper.regionalSwitchApiHelper.createListParams(tld)
            // Output order follows the set's iteration; three TLDs with one unbuildable give three
            // Deferreds, one resolving to null.
            if (params == null) {
                null
            } else {
                helper.regionalSwitchApiHelper.fetchSwitchAccountList(params)
            }
        }
    }
