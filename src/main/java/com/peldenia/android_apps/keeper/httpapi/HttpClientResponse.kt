/*
 * Holds a status code and body text. Two responses are equal when both fields match, and the hash
 * combines the same two fields.
 */
package com.peldenia.android_apps.keeper.httpapi

class HttpClientResponse(val statusCode: Int, val responseString: String) {
    override fun toString(): String {
        return "HttpClientResponse(statusCode=$statusCode, responseString=$responseString)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpClientResponse) return false

        if (statusCode != other.statusCode) return false
        if (responseString != other.responseString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + responseString.hashCode()
        return result
    }


}
