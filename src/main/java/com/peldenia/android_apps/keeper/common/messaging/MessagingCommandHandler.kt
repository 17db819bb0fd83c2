/*
 * Dispatches an incoming message's extras to a MessagingCommand. onHandleMessage reads the command
 * name through getCommand and attaches the pt passthrough token and the resolved command to the
 * same Bundle. It then runs the command in place, or posts the whole Bundle to a Messenger when
 * the extras carry one. The Boolean result reports whether a command was found and delivered.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException

import com.peldenia.android_apps.keeper.utils.StringUtil

open class MessagingCommandHandler {

    protected fun getCommand(extras: Bundle): String? {
        var command = extras.getString("command")
        // Falls back to the "message" key only when "command" is blank, so "command" wins if both
        // are present.
        if (StringUtil.isBlank(command) && extras.containsKey("message")) {
            command = extras.getString("message")
        }

        return command
    }

    protected fun logExtras(extras: Bundle) {
    }

    open fun onHandleMessage(context: Context, extras: Bundle) : Boolean {
        val command = getCommand(extras)
        var handled = true
        if (StringUtil.isBlank(command)) {
            return false
        }

        val pt = extras.getString("pt")

        val messenger = extras.getParcelable<Messenger>("MESSENGER")

        val messagingCommand = MessagingCommand.getCommand(command!!)
        if (messagingCommand != null) {
            messagingCommand.setPassthroughToken(pt)

            extras.putSerializable("MESSAGING_COMMAND", messagingCommand)

            if (messenger == null) {
                messagingCommand.executeCommand(context, extras)
            } else {
                val message = Message.obtain()
                message.data = extras
                message.what = 1

                try {
                    messenger.send(message)
                }
                catch(re : RemoteException) {
                    handled = false
                }
            }
        } else {
            handled = false
        }

        return  handled
    }
}
