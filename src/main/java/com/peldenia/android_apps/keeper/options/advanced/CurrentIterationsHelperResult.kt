/*
 * Outcome of reading current iterations: the iteration count, or the server's error JSON.
 */
package com.peldenia.android_apps.keeper.options.advanced

import org.json.JSONObject

sealed class CurrentIterationsHelperResult {
    data class Success(val iterations: Int): CurrentIterationsHelperResult()
    data class Failure(val errorJson: JSONObject): CurrentIterationsHelperResult()
}
