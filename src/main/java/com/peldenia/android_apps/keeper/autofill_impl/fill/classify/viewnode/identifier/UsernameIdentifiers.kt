package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_impl.R

/**
 * Supplies username and email match tokens through ClassificationIdentifier. Literal tokens are
 * mixed with five string resources, read from the Context once at construction.
 */
class UsernameIdentifiers(context: Context) : ClassificationIdentifier {

    /**
     * The getString calls run once, in the Context's configuration at construction, so later
     * configuration changes do not alter this list. A missing resource throws
     * Resources.NotFoundException.
     */
    override val matchingIdentifiers: List<String> = listOf(
        "username",                                         // general
        "email",                                            // general
        "login",                                            // general
        "et_signin_olid",
        "logon",
        "online id",
        "servicelogin",
        "create account",
        "add your account",
        "user id",
        context.getString(R.string.Username),
        context.getString(R.string.Email),
        context.getString(R.string.Email_label),
        context.getString(R.string.secret1_header),
        context.getString(R.string.secret1_override),
        "m_login_email",
        "user_id_edit_text",
        "sign_in_user_id"
    )

    /**
     * login_password contains the match token login, so it is listed here.
     * ap-credential-autofill-hint is shared with PasswordIdentifiers' disqualifiers.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "to_recipients",
        "ap-credential-autofill-hint",
        "Search",
        "composer_message_body",
        "login_password"
    )
}
