/*
 * Lists tracked events, each constant holding a fixed human-readable label in eventName.
 */
package com.peldenia.android_apps.keeper.servicecallapi.bi

/**
 * eventName differs from each constant's name(), so valueOf cannot find a constant by its label.
 */
enum class SingularEvent(val eventName: String) {
    SUBSCRIPTION("Subscription"),
    REGISTRATION_COMPLETION("Registration completion"),
    EXISTING_USER_SIGN_IN("Existing user signs into for first time"),
    SUBSCRIPTION_TO_BW("Subscription to BW"),
    SUBSCRIPTION_TO_SFS("Subscription to SFS"),
    RETENTION_D1("Retention D1"),
    /**
     * The label and the constant name diverge here, so match on eventName.
     */
    SETUP_KEEPER_FILL("Set up AutoFill"),
    IMPORT_PASSWORDS("Import Passwords"),
    RETENTION_D2("Retention D2"),
    USER_LOGS_RECORD("User logs record"),
    USER_LOGS_5_RECORDS("User logs 5 records"),
    USER_LOGS_10_RECORDS("User logs 10 records"),
    SETUP_2FA("Set up 2FA"),
    FIRST_APP_OPEN("First app open"),
    RETENTION_D7("Retention D7");
}
