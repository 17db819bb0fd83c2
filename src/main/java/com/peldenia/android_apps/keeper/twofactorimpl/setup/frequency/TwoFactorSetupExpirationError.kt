package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

/** An error the frequency screen shows in a dialog until the user acknowledges it. */
data class TwoFactorSetupExpirationError(
    val message: String,
    val title: String,
)
