/*
 * Checks a master password and its confirmation against MasterPasswordUtil's rules. For the
 * EditText overloads, it also points the result at the view to flag. Those overloads trim each
 * field's text, pass it to the string overload, and on failure set errorView to the confirmation
 * view when CONFIRM is the offending field, otherwise to the password view. A fresh
 * MasterPasswordUtil is built on each call, so no state carries over between validations.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context
import android.widget.EditText

import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil

class PasswordRuleValidator(private val context: Context) {
    fun validate(masterPasswordView: EditText, confirmMasterPasswordView: EditText): MasterPasswordValidationResult {
        // Passes inRegistration as false.
        return validate(masterPasswordView, confirmMasterPasswordView, false)
    }

    fun validate(masterPasswordView: EditText, confirmMasterPasswordView: EditText, inRegistration: Boolean) : MasterPasswordValidationResult {
        val masterPassword = masterPasswordView.getValue()
        val confirmMasterPassword = confirmMasterPasswordView.getValue()

        val searchResult = validate(masterPassword, confirmMasterPassword, inRegistration)
        // errorView is left untouched when validation succeeds.
        if (!searchResult.success) {
            if (MasterPasswordUtil.OffendingField.CONFIRM == searchResult.errorField) {
                searchResult.errorView = confirmMasterPasswordView
            } else {
                searchResult.errorView = masterPasswordView
            }
        }
        return searchResult
    }

    fun validate(masterPassword: String?, confirmMasterPassword: String?,
                 inRegistration: Boolean): MasterPasswordValidationResult {
        // The util's passwordError and offendingField are read straight after verifyPassword on
        // this same instance, so they describe this check only.
        val masterPasswordUtil = MasterPasswordUtil(context)
        masterPasswordUtil.setInRegistration(inRegistration)
        val success = masterPasswordUtil.verifyPassword(masterPassword, confirmMasterPassword)
        return MasterPasswordValidationResult(success, masterPasswordUtil.passwordError, masterPasswordUtil.offendingField)
    }

    // Trims leading and trailing whitespace and control characters from the view's text.
    private fun EditText.getValue(): String {
        val value = text.toString()
        var start = 0
        var end = value.length - 1

        var startPhase = true
        // For example, "  ab " gives start 2 and end 3 and returns "ab". Text that is empty or all
        // padding ends with start past end and returns an empty string.
        while (start <= end) {
            val current = if (startPhase) start else end
            // Any char at or below the space code point counts as padding, the same set Java's
            // String.trim strips.
            val padding = value[current] <= ' '
            if (startPhase) {
                if (!padding) {
                    startPhase = false
                } else {
                    start++
                }
            } else {
                if (!padding) {
                    break
                } else {
                    end--
                }
            }
        }

        return value.substring(start, end + 1)
    }
}
