/*
 * Lists the device verification channels, each paired with the name it carries.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

enum class VerificationChannel(val channelName: String) {
    EMAIL("email"),
    RESEND_EMAIL("email_resend")
}
