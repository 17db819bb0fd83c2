/*
 * Security exception with no message or cause, catchable as GeneralSecurityException.
 */
package com.peldenia.android_apps.keeper.encryption

import java.security.GeneralSecurityException

class InvalidKeyException : GeneralSecurityException()
