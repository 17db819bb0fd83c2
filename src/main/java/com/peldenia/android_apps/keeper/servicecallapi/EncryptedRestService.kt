/*
 * Sends a byte payload to a REST endpoint, returning an Observable whose element type is left
 * unspecified.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import io.reactivex.Observable

interface EncryptedRestService {

    fun send(payload: ByteArray, restEndpoint: RestEndpoint): Observable<*>
}
