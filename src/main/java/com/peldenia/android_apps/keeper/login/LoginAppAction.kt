/*
 * Lists the four actions the app may take after a login step.
 */
package com.peldenia.android_apps.keeper.login

enum class LoginAppAction {
    QUIT, NONE, LOGOUT, ILLEGAL_STATE
}
