/*
 * Works out how many of the user's own passwords are reused and reports that number to the server
 * only when it differs from the count received at sync-down. A call to setReusedPasswords returns
 * at once, because the work runs in a coroutine started on the main context. Inside that coroutine
 * the record scan and the API call each run in the io context, so neither blocks the main thread.
 * All of this work runs in one scope, built from this instance's Job and exception handler.
 */
package com.peldenia.android_apps.keeper.common.securityaudit

import android.content.Context

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.util.RecordPasswordUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.SetReusedPasswordsApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SetReusedPasswordsProcessor(
    private val recordDaoFacade: RecordDaoFacade,
    private val setReusedPasswordsApi: SetReusedPasswordsApi,
    private val recordProxy: RecordProxy,
    private val recordPasswordUtil: RecordPasswordUtil,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) {
    /**
     * Parent job of every coroutine started through coroutineHelper.
     */
    private val job = Job()
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> "SetReusedPasswords error: " to throwable }
    private val coroutineScope = CoroutineScope(getDefaultCoroutineContextProvider().io + job + exceptionHandler)
    private val coroutineHelper = CoroutineHelper(coroutineScope, contextProvider)

    /**
     * If sync-down reported 4 and the local count is also 4, nothing is sent. If the local count
     * is 5, the value 5 is sent.
     */
    fun setReusedPasswords(syncDownReusedPasswordsCount: Int) {
        coroutineHelper.launchOnMain {
            val newReusedPasswordsCount = getReusedPasswordsCount()
            if (newReusedPasswordsCount != syncDownReusedPasswordsCount) {
                val response = callSetReusedPasswords(newReusedPasswordsCount)
                handleSetReusedPasswordsResponse(response)
            }
        }
    }

    /**
     * The response can be null. A null, a Failure or any other result leaves no effect here.
     */
    private fun handleSetReusedPasswordsResponse(response: SetReusedPasswordsApi.SetReusedPasswordsResponse?) {
        if (response is SetReusedPasswordsApi.SetReusedPasswordsResponse.Failure) {
            // Nothing to do
        }
    }

    /**
     * Runs the network request in the io context so the coroutine started on main never blocks
     * that thread.
     */
    private suspend fun callSetReusedPasswords(reusedPasswordsCount: Int): SetReusedPasswordsApi.SetReusedPasswordsResponse? =
            coroutineHelper.ioContext {
                setReusedPasswordsApi.setReusedPasswords(reusedPasswordsCount)
            }

    /**
     * Only records the user owns that are not deleted and have a non-blank password count. Records
     * with null or blank passwords can never count as reused, and recordPasswordUtil does the
     * reuse counting on the filtered list.
     */
    private suspend fun getReusedPasswordsCount(): Int = coroutineHelper.ioContext {
        recordDaoFacade.recordsWithoutDeletions
            .filter { it.isOwner }
            .filter { record -> !recordProxy.getPassword(record).isNullOrBlank() }
            .let { recordPasswordUtil.getReusedPasswordsCount(recordProxy, it) }
    }

    companion object {
        /**
         * Builds the API from the application context of the given one, along with a fresh
         * RecordProxy and RecordPasswordUtil. It leaves the coroutine provider at its default.
         */
        fun newInstance(recordDaoFacade: RecordDaoFacade, context: Context): SetReusedPasswordsProcessor {
            val setReusedPasswordsApi = SetReusedPasswordsApiProvider(context.applicationContext).setReusedPasswordsApi
            val recordProxy = RecordProxy.create()
            val recordPasswordUtil = RecordPasswordUtil()
            return SetReusedPasswordsProcessor(recordDaoFacade, setReusedPasswordsApi, recordProxy, recordPasswordUtil)
        }
    }

}
