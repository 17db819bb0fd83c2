/*
 * Supplies the account summary used during login fill. startFetch either takes a summary already
 * held in DataCache or starts a background fetch on the executor, and awaitSummary then returns
 * the cached value or waits for that fetch with a timeout. A failed fetch, an exception inside the
 * fetch, interruption and timeout all yield EMPTY_SUMMARY. startFetch must run before
 * awaitSummary, or awaitSummary throws IllegalAccessError.
 */
package com.peldenia.android_apps.keeper.login.fill

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class FillLoginAccountSummaryRunnerImpl(
    private val accountSummaryProvider: AccountSummaryApiProvider,
    private val executorService: ExecutorService,
    private val dataCache: DataCache
) : FillLoginProcessor.FillAccountSummaryRunner {

    /**
     * Set only on a cache hit; when set, awaitSummary returns it at once and summaryTask stays
     * null.
     */
    private var cachedSummary: AccountSummaryElements? = null
    /**
     * The pending fetch. It is null together with cachedSummary only when startFetch never ran,
     * which awaitSummary turns into an error.
     */
    private var summaryTask: FutureTask<AccountSummaryElements>? = null

    override fun startFetch() {
        val item = dataCache[DataCache.Key.AccountSummary]
        // The is-check is false both for a missing value and for a value of another type, so
        // either case falls through to a background fetch.
        if (item.value is AccountSummaryElements) {
            cachedSummary = item.value as AccountSummaryElements
            return
        }
        // Nothing cached yet: fetch the summary in the background.
        val task = FutureTask(Callable { fetchSummary() })
        summaryTask = task
        executorService.execute(task)
    }

    override fun awaitSummary(timeoutMillis: Long): AccountSummaryElements {
        return cachedSummary ?: (summaryTask?.let { task ->
            try {
                // Blocks the caller for up to timeoutMillis; with 500 and a fetch still running
                // after half a second, EMPTY_SUMMARY is returned and the task is not cancelled
                // here.
                task.get(timeoutMillis, TimeUnit.MILLISECONDS)
            } catch (exception: InterruptedException) {
                EMPTY_SUMMARY
            } catch (exception: ExecutionException) {
                EMPTY_SUMMARY
            } catch (exception: TimeoutException) {
                EMPTY_SUMMARY
            }
        } ?: throw IllegalAccessError("tried to get account summary result without running account summary"))
    }

    private fun fetchSummary(): AccountSummaryElements {
        // The result goes back only through the task; it is not written to dataCache here.
        val result = accountSummaryProvider.provideAccountSummaryApi().fetchAccountSummary()

        return when (result) {
            is AccountSummaryApi.AccountSummaryResult.Success -> {
                val accountSummaryElements = result.accountSummaryElements
                accountSummaryElements
            }
            is AccountSummaryApi.AccountSummaryResult.Failure -> EMPTY_SUMMARY
        }
    }

    companion object {
        private val TAG = FillLoginAccountSummaryRunnerImpl::class.java.simpleName
        /**
         * Built once and shared by every fallback path above.
         */
        val EMPTY_SUMMARY: AccountSummaryElements = AccountSummaryElements.newBuilder().build()
    }
}
