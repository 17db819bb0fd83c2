/*
 * Exception holding a ChangePasswordFailType that can be reassigned after construction.
 */
package com.peldenia.android_apps.keeper.common.login

class ChangeMasterPasswordException(s: String, var failType: ChangePasswordFailType) : Exception(s)
