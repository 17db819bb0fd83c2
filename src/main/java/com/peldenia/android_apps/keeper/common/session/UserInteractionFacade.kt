/*
 * Records a user interaction in two steps: the current SessionMonitor's idle logout timer is
 * restarted, then SaveLastInteractionTime is told an interaction occurred. The suspending form
 * waits for the timer reset on the IO context before saving. The async form hands the reset to an
 * executor and saves at once. newInstance builds the default wiring.
 */
package com.peldenia.android_apps.keeper.common.session

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider

import java.util.concurrent.ExecutorService

import kotlinx.coroutines.withContext

class UserInteractionFacade(
    private val saveLastInteractionTime: SaveLastInteractionTime,
    private val contextProvider: CoroutineContextProvider,
    private val executorService: ExecutorService,
) {

    suspend fun recordInteractionOccurred() {
        // The safe call skips the timer reset when getInstance returns null, but the save below
        // still runs.
        withContext(contextProvider.io) {
            SessionMonitor.getInstance()?.setIdleLogoutTimer()
        }
        saveLastInteractionTime.interactionOccurred()
    }

    fun recordInteractionOccurredAsync() {
        // The returned Future is dropped, so the save below may run before the timer reset has
        // happened.
        executorService.submit {
            SessionMonitor.getInstance()?.setIdleLogoutTimer()
        }
        saveLastInteractionTime.interactionOccurred()
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, lifecycle: LifecycleOwner): UserInteractionFacade =
            UserInteractionFacade(
                saveLastInteractionTime = SaveLastInteractionTime(
                    lifecycle = lifecycle,
                    keyManager = KeyManager.getInstance(),
                    loginStatus = LoginStatus.INSTANCE,
                    localUserProcessor = LocalUserProcessor(context.applicationContext),
                ),
                contextProvider = defaultCoroutineContextProvider,
                executorService = KeeperExecutor.getExecutor(),
            )
    }
}
