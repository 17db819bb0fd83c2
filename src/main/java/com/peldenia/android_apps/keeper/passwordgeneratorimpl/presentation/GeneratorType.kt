/*
 * Lists the three kinds of secret the generator can produce.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

enum class GeneratorType {
    Password,
    Passphrase,
    Pin
}
