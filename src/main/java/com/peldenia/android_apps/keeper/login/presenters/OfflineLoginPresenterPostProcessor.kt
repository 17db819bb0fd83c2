package com.peldenia.android_apps.keeper.login.presenters

import io.reactivex.Observable

interface OfflineLoginPresenterPostProcessor {
    data class OfflineLoginPresenterPostProcessorParams(val password: String, val isBiometricLogin: Boolean)
    /**
     * Sealed with two objects that carry no data, so a when expression over the result is
     * exhaustive with just Success and Error.
     */
    sealed class OfflineProcessorResult {
        object Success : OfflineProcessorResult()
        object Error : OfflineProcessorResult()
    }

    /**
     * Takes the same params as the blocking variant below, but delivers results through an RxJava
     * Observable instead of returning one directly.
     */
    fun observePostLoginProcessing(params: OfflineLoginPresenterPostProcessorParams): Observable<OfflineProcessorResult>
    fun performPostLoginProcessing(params: OfflineLoginPresenterPostProcessorParams): OfflineProcessorResult
}
