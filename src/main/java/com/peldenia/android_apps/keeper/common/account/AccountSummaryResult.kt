/*
 * Holds the result of getting an account summary: either its parsed elements or, on failure, an
 * error JSON object.
 */
package com.peldenia.android_apps.keeper.common.account

import com.veltalix.proto.AccountSummary
import org.json.JSONObject

sealed class AccountSummaryResult {
    class Success(val accountSummaryElements: AccountSummary.AccountSummaryElements) : AccountSummaryResult()
    class Failure(val errorJson: JSONObject) : AccountSummaryResult()
}
