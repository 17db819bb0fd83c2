package com.peldenia.android_apps.keeper.common.session

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Call [interactionOccurred] to note that an interaction has occurred. This will save the last interaction time
 * while the lifecycle is at least started.
 */
class SaveLastInteractionTime @JvmOverloads constructor(
    private val lifecycle: LifecycleOwner,
    private val keyManager: KeyManager,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val loginStatus: LoginStatus,
    private val localUserProcessor: LocalUserProcessor,
) {

    // In-Memory cache for storing timestamp of last user's interaction.
    private val stateFlow = MutableStateFlow(InitialValue)

    init {
        lifecycle.lifecycleScope.launch {
            // Collection stops below STARTED. Times emitted meanwhile are still held, and the
            // latest is saved once started again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // StateFlow keeps only the latest value and skips equal ones, so a burst of
                // interactions saves just the newest time. Each restart at STARTED replays the
                // current value, which is then saved again.
                stateFlow
                    .filterNot { timeStamp -> timeStamp == InitialValue }
                    .collect { timeStamp -> saveLastInteractionTime(timeStamp) }
            }
        }
    }

    fun interactionOccurred() {
        lifecycle.lifecycleScope.launch {
            // Use emit, as the item is already in a coroutine.
            stateFlow.emit(System.currentTimeMillis())
        }
    }

    private suspend fun saveLastInteractionTime(lastInteractionTimeMs: Long) {
        // Without keys this time is dropped. It is tried again only on a new interaction or a
        // restart replay.
        if (!keyManager.haveKeys()) {
            return
        }

        // Database reads and writes run on the io context.
        withContext(contextProvider.io) {
            loginStatus.localUser?.primaryEmail?.let { primaryEmail ->
                localUserProcessor.getLocalUser(primaryEmail)?.let { user ->
                    user.userSettings.lastInteractionTime = lastInteractionTimeMs
                    localUserProcessor.updateLocalUser(user)

                    // Keep the user held by loginStatus in step with the saved data.
                    loginStatus.localUser = user
                }
            }
        }
    }

    companion object {
        /**
         * Zero marks "no interaction yet", and the filter keeps it from ever being saved.
         */
        private const val InitialValue = 0L
    }
}
