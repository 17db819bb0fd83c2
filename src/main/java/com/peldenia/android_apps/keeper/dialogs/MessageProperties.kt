/*
 * Holds a dialog's message type, optional title, required message, positive text and optional
 * negative text.
 */
package com.peldenia.android_apps.keeper.dialogs

class MessageProperties(
          val messageType: MessageType = MessageType.STANDARD,
          val titleText: String? = null,
          val messageText: String,
          val positiveText: String,
          val negativeText: String? = null,
) {

    enum class MessageType {
        STANDARD,
        PAY_NOW
    }
}
