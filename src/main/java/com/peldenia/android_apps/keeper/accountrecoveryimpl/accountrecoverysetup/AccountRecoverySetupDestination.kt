/*
 * Lists the screens of the account recovery setup flow, each with the route string used for
 * navigation.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup

enum class AccountRecoverySetupDestination(val route: String) {
    AccountRecoverySetupHome("account_recovery_setup_home"),
    GenerateNewPhrase("generate_recovery_phrase"),
    VerifyRecoveryPhrase("verify_recovery_phrase"),
    FinishAccountRecoverySetup("finish")
}
