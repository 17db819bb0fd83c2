/*
 * Holds a lambda that takes no arguments and does nothing when invoked.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

private val previewUserVerificationCallback = {}
