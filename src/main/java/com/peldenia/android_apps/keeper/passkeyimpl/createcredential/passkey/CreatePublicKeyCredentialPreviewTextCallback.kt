/*
 * Holds a lambda that takes one String, ignores it and does nothing.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

private val previewOnTextChangeCallback = { _: String -> }
