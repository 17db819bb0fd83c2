/*
 * Supplies phone match tokens through ClassificationIdentifier, along with disqualifiers drawn
 * from verification-code field names and prompts.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class PhoneIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "phone",
        "mobile number",
        "phonenumber",
        "tel"
    )

    /**
     * These entries name code-entry fields, not phone fields. otpcode differs from OtpIdentifiers'
     * otpCode only in case.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "verification-code-field",
        "otpcode",
        "Enter OTP",
        "authentication code",
        "Verification code",
        "Please enter the code here",
        "input__phone_verification_pin"
    )
}
