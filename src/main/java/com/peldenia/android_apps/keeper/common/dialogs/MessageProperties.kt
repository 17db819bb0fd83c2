/*
 * Holds a dialog's type and texts; only the message and positive texts lack defaults.
 */
package com.peldenia.android_apps.keeper.common.dialogs

class MessageProperties(
  val messageType: MessageType = MessageType.STANDARD,
  val titleText: String? = null,
  val messageText: String,
  val positiveText: String,
  val negativeText: String? = null
) {

  enum class MessageType {
    STANDARD,
    PAY_NOW
  }
}
