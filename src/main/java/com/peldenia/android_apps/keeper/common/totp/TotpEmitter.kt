/*
 * Contract for streaming ObservedTotp values as an RxJava Flowable for one or many inputs, plus
 * stop().
 */
package com.peldenia.android_apps.keeper.common.totp

import io.reactivex.Flowable

interface TotpEmitter {
    fun observe(totpEmitterInputData: TotpEmitterInputData): Flowable<ObservedTotp>
    fun observe(totpEmitterInputDataList: List<TotpEmitterInputData>): Flowable<ObservedTotp>
    fun stop()
}
