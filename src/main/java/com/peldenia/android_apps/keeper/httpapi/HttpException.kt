/*
 * Exception that wraps a failure cause together with a message; both are required.
 */
package com.peldenia.android_apps.keeper.httpapi

class HttpException(message :String, cause: Throwable) : Exception(  message, cause) {
    companion object {
        private const val serialVersionUID = -3684859678194555946L
    }
}
