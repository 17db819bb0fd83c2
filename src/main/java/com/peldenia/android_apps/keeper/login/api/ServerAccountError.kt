/*
 * Three account errors, carried by AccountErrorReceived in login response wrappers.
 */
package com.peldenia.android_apps.keeper.login.api

enum class ServerAccountError {

    REQUIRES_ACCOUNT_CREATION,
    ACCOUNT_LOCKED,
    DEVICE_ACCOUNT_LOCKED
}
