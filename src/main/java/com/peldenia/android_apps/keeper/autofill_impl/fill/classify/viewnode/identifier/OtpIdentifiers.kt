/*
 * Supplies one-time-code match tokens through ClassificationIdentifier, with an empty disqualifier
 * list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class OtpIdentifiers(private val context: Context) : ClassificationIdentifier {

    /**
     * otp is a disqualifier in PasswordIdentifiers. PhoneIdentifiers disqualifies otpcode, which
     * differs from otpCode here only in case.
     */
    override val matchingIdentifiers: List<String> = listOf(
        "2fa",
        "otp",
        "two-factor",
        "two factor",
        "code",
        "otpCode"
    )

    override val identifiersToDisqualifyClassification: List<String> = listOf(

    )

}
