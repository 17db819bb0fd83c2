/*
 * Defines the account-summary request contract, returning either the parsed proto elements or a
 * JSON error, so callers must branch on the sealed result.
 */
package com.peldenia.android_apps.keeper.servicecallapi.account

import com.veltalix.proto.AccountSummary

import org.json.JSONObject

interface AccountSummaryApi {
    fun requestAccountSummary() : AccountSummaryResult

    /**
     * This overload lets the caller choose the summary version and whether recent activity is
     * included.
     */
    fun requestAccountSummary(summaryVersion: Int, includeRecentActivity: Boolean) : AccountSummaryResult

    sealed class AccountSummaryResult {
        class Success(val accountSummaryElements: AccountSummary.AccountSummaryElements) : AccountSummaryResult()
        class Failure(val errorJson: JSONObject) : AccountSummaryResult()
    }

    companion object {
        const val NEW_ACCOUNT_SUMMARY = "new_account_summary"
    }
}
