/*
 * Models the four outcomes of a conditional binary fetch as a sealed hierarchy. The outcomes are a
 * success carrying status, optional body and headers; a 304 not modified; an unexpected status
 * code; or no response at all. Because the hierarchy is sealed, a when expression can cover every
 * case. Each case defines value equality and a matching hash.
 */
package com.peldenia.android_apps.keeper.httpapi

sealed class HttpClientBinaryIfModifiedResponse {

    // a successful response
    class Success(val statusCode: Int, val response: ByteArray?, val headers: Map<*, *>) : HttpClientBinaryIfModifiedResponse() {
        override fun toString(): String {
            return "Success(statusCode=$statusCode, response len=${response?.size}, headers=$headers)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (statusCode != other.statusCode) return false
            // Bodies are compared by content, not by array identity. Two null bodies are equal,
            // but a null body never equals an empty array.
            if (!response.contentEquals(other.response)) return false
            if (headers != other.headers) return false

            return true
        }

        override fun hashCode(): Int {
            var result = statusCode
            // A null body adds 0 to the hash, so equal objects, including those with two null
            // bodies, hash alike.
            result = 31 * result + (response?.contentHashCode() ?: 0)
            result = 31 * result + headers.hashCode()
            return result
        }
    }

    // a 304 not modified response
    object NotModified304: HttpClientBinaryIfModifiedResponse() {
        override fun toString(): String {
            return "NotModified304"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // There is only one instance, so the identity check above settles every call that
            // receives this object.
            if (other !is NotModified304) return false

            return true
        }

        override fun hashCode(): Int {
            return -488529074
        }
    }

    // a response with an unexpected status code
    class Unknown(val statusCode: Int): HttpClientBinaryIfModifiedResponse() {
        override fun toString(): String
        {
            return "Unknown(statusCode=$statusCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unknown) return false

            if (statusCode != other.statusCode) return false

            return true
        }

        /**
         * The hash is just the status code, which matches equals comparing only that field.
         */
        override fun hashCode(): Int {
            return statusCode
        }
    }

    // no response was received
    object NoResponse: HttpClientBinaryIfModifiedResponse() {
        override fun toString(): String {
            return "NoResponse"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoResponse) return false

            return true
        }

        override fun hashCode(): Int {
            return 1984949429
        }
    }
}
