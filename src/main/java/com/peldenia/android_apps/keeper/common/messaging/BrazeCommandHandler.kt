package com.peldenia.android_apps.keeper.common.messaging

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.peldenia.android_apps.keeper.utils.JSONUtil

/**
 * Handles extracting MessagingCommand from Braze's message.extras Bundle and executes the MessagingCommand
 */
class BrazeCommandHandler : MessagingCommandHandler() {

    override fun onHandleMessage(context: Context, extras: Bundle): Boolean {
        val brazeCommandName: String?
        val commandValues: Bundle

        val extraData = extras.getString(Messaging.BRAZE_EXTRA_DATA)

        // Braze supplies the command name and param1 as a JSON string under "extra". Without it,
        // the extras are used as they are, with an empty command name.
        if (extraData != null) {
            // An "extra" value that is present but blank is not handled.
            if (extraData.isBlank()) {
                return false
            }

            val brazeExtraMap = JSONUtil.jsonToMap(extraData)
            brazeCommandName = brazeExtraMap[Messaging.BRAZE_COMMAND]

            // Copy necessary braze keys from extras into a new commandValues bundle for the command
            commandValues = extrasFromExtraDataMap(extras, brazeExtraMap)
        } else {
            brazeCommandName = ""

            // This is the same bundle, not a copy, so the putSerializable below writes
            // MESSAGING_COMMAND into the caller's extras.
            commandValues = extras
        }

        val messenger = commandValues.getParcelable<Messenger>(Messaging.MESSENGER_KEY)

        // Build the command from the command object handed in from Braze
        val command = MessagingCommand.getCommand(brazeCommandName)

        if (command != null) {
            commandValues.putSerializable(Messaging.MESSAGING_COMMAND, command)

            // With no messenger the command runs here. With one, it is sent back as a message
            // whose what is MESSAGING_COMMAND_WHAT.
            if (messenger == null) {
                command.executeCommand(context, commandValues)
                return true
            } else {
                val message = Message.obtain()

                // Set the data and what values in our message to send back into the app
                message.data = commandValues
                message.what = Messaging.MESSAGING_COMMAND_WHAT

                try {
                    // Send the message to the messenger
                    messenger.send(message)
                    return true
                } catch (e: RemoteException) {
                    // Delivery failed; report the message as not handled
                }
            }
        }

        // Reached when no command matches the name or the send throws RemoteException.
        return false
    }

    /**
     * extrasFromExtraDataMap pulls all required keys data from extras and brazeExtraMap into a new
     * Bundle object to pass into MessagingCommand.executeCommand.  If a required key is missing then
     * its value in the resulting bundle is null.
     */
    private fun extrasFromExtraDataMap(extras: Bundle, brazeExtraMap: Map<String, String?>): Bundle {
        // Title, message and id come from Braze's own extras keys; only param1 comes from the
        // decoded JSON map.
        return Bundle().apply {
            putString(Messaging.TITLE, extras.getString(Messaging.BRAZE_TITLE))
            putString(Messaging.MESSAGE, extras.getString(Messaging.BRAZE_MESSAGE))
            putString(Messaging.MESSAGE_ID, extras.getString(Messaging.BRAZE_MESSAGE_ID))
            putString(Messaging.PARAM1, brazeExtraMap[Messaging.PARAM1])
            putParcelable(Messaging.MESSENGER_KEY, extras.getParcelable(Messaging.MESSENGER_KEY))
        }
    }
}
