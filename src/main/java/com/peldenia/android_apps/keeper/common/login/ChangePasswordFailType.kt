/*
 * Categories for a failed master password change, including an expired session.
 */
package com.peldenia.android_apps.keeper.common.login

enum class ChangePasswordFailType {
    None,
    GeneralFail,
    SessionExpired,
}
