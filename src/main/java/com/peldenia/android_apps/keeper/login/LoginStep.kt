/*
 * Names the two login entry stages, username and password.
 */
package com.peldenia.android_apps.keeper.login

enum class LoginStep {
    Username,
    Password
}
