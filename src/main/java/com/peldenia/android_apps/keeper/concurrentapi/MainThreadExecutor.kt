package com.peldenia.android_apps.keeper.concurrentapi

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs each task on the main (UI) thread, as BiometricPrompt's callbacks need. */
class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
