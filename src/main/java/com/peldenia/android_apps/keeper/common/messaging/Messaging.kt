package com.peldenia.android_apps.keeper.common.messaging

/**
 * Push registration contract and the keys shared by messaging components.
 */
interface Messaging {
    fun registerPushTokenIfNeeded()
    fun registerBackground()

    companion object {
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val MESSAGE_ID = "message_id"
        const val USERNAME = "username"
        const val DEVICE_NAME = "deviceName"
        const val OPERATION = "operation"
        const val SHARED_FOLDER_UID = "shared_folder_uid"
        const val RECORD_UID = "record_uid"

        /**
         * key used by Braze to hand us the "encoded" extras required for execution of our commands
         */
        const val BRAZE_EXTRA_DATA = "extra"
        // Read from the JSON decoded from BRAZE_EXTRA_DATA, not from the extras bundle itself.
        const val BRAZE_COMMAND = "command"
        const val BRAZE_KEY = "_ab"
        const val PASSTHROUGH = "pt"
        // These three are read straight from the Braze extras and copied under TITLE, MESSAGE and
        // MESSAGE_ID.
        const val BRAZE_TITLE = "t"
        const val BRAZE_MESSAGE = "a"
        const val BRAZE_MESSAGE_ID = "cid"
        // The same name is used in the Braze JSON and in the command bundle.
        const val PARAM1 = "param1"

        /*
         * The key used when passing the MessagingCommand object in an extras bundle
         */
        const val MESSAGING_COMMAND = "MESSAGING_COMMAND"

        /*
         * The what code passed to the messenger when a MessagingCommand is sent back to be executed
         */
        const val MESSAGING_COMMAND_WHAT = 1

        /*
         * Key used to pass messenger across communication boundaries
         */
        const val MESSENGER_KEY = "MESSENGER"

        // Tokens of encrypted bundle from sns message
        const val ENCRYPTED_LOGIN_TOKEN_KEY = "encryptedLoginToken"
        const val ENCRYPTED_DEVICE_TOKEN_KEY = "encryptedDeviceToken"
    }
}
