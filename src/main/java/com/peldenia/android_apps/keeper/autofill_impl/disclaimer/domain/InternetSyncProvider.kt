package com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillInternetSyncHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Starts an internet sync in the background after autofill changed a record, without waiting for
 * it. Keeps only the application context.
 */
class InternetSyncProvider(application: Context) {

    private val applicationContext: Context = application.applicationContext

    fun runInternetSync() {
        Completable.fromAction { AutofillInternetSyncHelper(applicationContext).runInternetSync() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
