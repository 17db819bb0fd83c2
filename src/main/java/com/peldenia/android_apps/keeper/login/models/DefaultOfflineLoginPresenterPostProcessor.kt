/*
 * Runs the offline post-login step using only the stored password and the biometric flag, with no
 * network calls. The synchronous method does the work; the Observable method wraps it for deferred
 * execution. The only failure path is an exception from the processor, since any return value from
 * it is discarded.
 */
package com.peldenia.android_apps.keeper.login.models

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.common.login.PostLoginProcessor
import com.peldenia.android_apps.keeper.login.presenters.OfflineLoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.presenters.OfflineLoginPresenterPostProcessor.OfflineLoginPresenterPostProcessorParams
import com.peldenia.android_apps.keeper.login.presenters.OfflineLoginPresenterPostProcessor.OfflineProcessorResult

import io.reactivex.Observable

class DefaultOfflineLoginPresenterPostProcessor(
    private val context: Context,
    private val postLoginProcessor: PostLoginProcessor
) : OfflineLoginPresenterPostProcessor {

    override fun observePostLoginProcessing(
        params: OfflineLoginPresenterPostProcessorParams
    ): Observable<OfflineProcessorResult> {

        // Work is deferred until subscription; exceptions thrown reach the subscriber as onError.
        return Observable.fromCallable { performPostLoginProcessing(params) }
    }

    override fun performPostLoginProcessing(
        params: OfflineLoginPresenterPostProcessorParams
    ): OfflineProcessorResult {

        postLoginProcessor.runPostLoginOffline(context,params.password,params.isBiometricLogin)
        // Success is reported whenever runPostLoginOffline returns normally; only a thrown
        // exception signals failure.
        return OfflineProcessorResult.Success
    }

    companion object {
        private val TAG = DefaultOfflineLoginPresenterPostProcessor::class.java.simpleName
        fun newInstance(
            appCompatActivity: AppCompatActivity
        ): DefaultOfflineLoginPresenterPostProcessor {
            val applicationContext = appCompatActivity.applicationContext
            val postLoginProcessor = PostLoginProcessor.create(applicationContext)
            // The activity is kept as the context, while the processor is created with the
            // application context.
            return DefaultOfflineLoginPresenterPostProcessor(appCompatActivity,
                postLoginProcessor)
        }
    }
}
