/*
 * Sends one authenticated set_flag command for a chosen flag and maps the reply to a success
 * boolean.
 */
package com.peldenia.android_apps.keeper.common.api

import io.reactivex.Observable

class SetFlagProcessor(
    private val apiCommand: APICommand,
    private val api: API
) {

    /**
     * The request is built and sent only on subscription, on whichever scheduler the caller picks.
     */
    fun setFlag(flag: Flag): Observable<Boolean> = Observable
        .fromCallable { api.getApiResponseFor(createSetFlagCommand(flag)) }
        .map { ApiResponseMessageUtils.isSuccess(it.response) }

    private fun createSetFlagCommand(flag: Flag) = apiCommand
        .createAuthenticatedRequest("set_flag")
        .apply {
            put("flag", flag.value)
        }

    enum class Flag(val value: String) {
        BREACH_WATCH_SCANNED("breach_watch_scanned")
    }
}
