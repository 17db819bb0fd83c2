/*
 * Helper that reports whether a JSON reply's result field equals the success value.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.util

import org.json.JSONObject

private const val ResultProp = "result"
private const val SuccessValue = "success"

internal fun JSONObject.isSuccess(): Boolean {
    if (!has(ResultProp)) return false
    return optString(ResultProp) == SuccessValue
}
