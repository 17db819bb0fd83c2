/*
 * Identifies one of three fields: current password, new password, and its confirmation.
 */
package com.peldenia.android_apps.keeper.login

enum class UiField {
    CurrentPassword,
    NewPassword,
    ConfirmNewPassword,
}
