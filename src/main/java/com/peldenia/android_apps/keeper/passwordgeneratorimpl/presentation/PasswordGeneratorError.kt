/*
 * Holds the title and message text of a password generator error.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class PasswordGeneratorError(
    val message: String,
    val title: String,
)
