package com.peldenia.android_apps.keeper.common.login

/**
 * Represents the concept of whether or not separate account recovery is enabled.
 */
enum class AccountRecoveryOption {
    /**
     * Only two values, so a when over them needs no else branch.
     */
    Available,

    Unavailable,
}
