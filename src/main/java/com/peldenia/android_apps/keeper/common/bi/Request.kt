/*
 * Pairs an API path with its JSON body, and equality compares both fields.
 */
package com.peldenia.android_apps.keeper.common.bi

import org.json.JSONObject

data class Request(val apiPath: String,
                   val request: JSONObject)
