/*
 * Runs a MessagingCommand carried in a Message's Bundle against an Activity. The activity is held
 * through a WeakReference, so a queued message does not keep it from being collected.
 */
package com.peldenia.android_apps.keeper.common.view

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand
import java.lang.ref.WeakReference

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so the handler must
 * be built on a thread that has one.
 */
class PushMessagingHandler(activity: Activity) : Handler() {

    companion object {
        private const val TAG = "PushMessagingHandler"
    }

    private val mActivity: WeakReference<Activity> = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        val data = msg.data
        data?.apply {
            val command = data.getSerializable("MESSAGING_COMMAND") as MessagingCommand?
            val activity = mActivity.get()
            // Messages without a command, and messages arriving after the activity is gone, are
            // dropped. When a "pt" string is present, it is set on the command before the command
            // runs.
            if (command != null && activity != null) {
                val passthroughToken = data.getString("pt")
                if(passthroughToken != null) {
                    command.setPassthroughToken(passthroughToken)
                }
                command.executeCommand(activity, data)
            }
        }
    }
}
