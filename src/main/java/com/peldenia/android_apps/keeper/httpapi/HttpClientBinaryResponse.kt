/*
 * Holds a status code, an optional raw body and string headers, with equality and hashing based on
 * the bytes of the body rather than on array identity.
 */
package com.peldenia.android_apps.keeper.httpapi

import java.util.Arrays

class HttpClientBinaryResponse(val statusCode: Int, val response: ByteArray?, val headers: Map<String, String>) {
    override fun toString(): String {
        // Every byte of the body is printed, so the string grows with the body's length.
        return "HttpClientBinaryResponse(statusCode=$statusCode, response=${Arrays.toString(response)}, headers=$headers)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpClientBinaryResponse

        if (statusCode != other.statusCode) return false
        // A null body equals only another null body; non-null bodies must match byte for byte.
        if (response != null) {
            if (other.response == null || !Arrays.equals(response, other.response))
                return false
        } else if (other.response != null)
            return false
        if (headers != other.headers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + (response?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + headers.hashCode()
        return result
    }
}
