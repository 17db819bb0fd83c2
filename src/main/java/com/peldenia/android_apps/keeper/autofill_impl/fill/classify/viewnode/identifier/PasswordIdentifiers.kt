/*
 * Supplies password match tokens through ClassificationIdentifier. It mixes literal tokens with
 * one string resource, read from the Context once at construction.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_impl.R

class PasswordIdentifiers(context: Context) : ClassificationIdentifier {

    /**
     * getString resolves in the Context's configuration at construction time, and the list keeps
     * that text afterward. A missing resource throws Resources.NotFoundException.
     */
    override val matchingIdentifiers: List<String> = listOf(
        "password",                                             //general
        "passcode",                                             //general
        context.getString(R.string.password)
    )

    /**
     * ap-credential-autofill-hint is also a disqualifier in UsernameIdentifiers.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "landing_password",
        "ap-credential-autofill-hint",
        "cvv",
        "otp",
        "SSN",
    )
}
