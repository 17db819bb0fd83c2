/*
 * Seven login errors carried by LoginErrorReceived failures; the entries hold no data.
 */
package com.peldenia.android_apps.keeper.login.api

enum class ServerLoginError {

    INVALID_LOGIN_STATE, DEVICE_LOCKED, UPGRADE,
    LICENSE_EXPIRED, UNRECOGNIZED, LOGIN_TOKEN_EXPIRED,

    NOT_ONLINE
}
