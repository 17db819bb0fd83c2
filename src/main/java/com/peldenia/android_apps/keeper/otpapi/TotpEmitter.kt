/*
 * Declares how a list of input data is turned into an RxJava Flowable, with a separate stop call.
 */
package com.peldenia.android_apps.keeper.otpapi

import io.reactivex.Flowable

interface TotpEmitter {
    fun emit(totpEmitterInputDataList: List<TotpEmitterInputData>): Flowable<*>
    fun stop()
}
