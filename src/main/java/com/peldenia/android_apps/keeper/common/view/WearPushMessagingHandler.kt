/*
 * Runs wear messaging commands on the main thread. Each Message must carry WearMessageData as its
 * obj and a serialized WearMessagingCommand under "MESSAGING_COMMAND" in its bundle. The command
 * is executed against the activity only while that activity is still reachable, and a message
 * missing any piece is dropped.
 */
package com.peldenia.android_apps.keeper.common.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.peldenia.android_apps.keeper.common.wear.service.WearMessagingCommand
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.wear.common.WearMessageData
import java.lang.ref.WeakReference

class WearPushMessagingHandler(activity: Activity) : Handler(Looper.getMainLooper()) {
    /**
     * A weak reference lets queued messages avoid keeping the activity from being
     * garbage-collected.
     */
    val activityRef = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        val messageData = msg.obj as WearMessageData? ?: return
        val data = msg.data ?: return

        // The typed getSerializable overload is used on Android 13 and later, and the deprecated
        // untyped cast is used below that.
        val command = if (CoreUtils.hasAndroid13()) {
            data.getSerializable(
                "MESSAGING_COMMAND",
                WearMessagingCommand::class.java
            )!!
        } else {
            @Suppress("DEPRECATION")
            data.getSerializable("MESSAGING_COMMAND") as WearMessagingCommand?
        } ?: return
        val activity = activityRef.get() ?: return
        command.executeCommand(activity, messageData)
    }
}
