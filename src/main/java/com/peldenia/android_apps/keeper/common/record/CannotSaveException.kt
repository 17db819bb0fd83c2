/*
 * GeneralSecurityException subtype that carries only a message.
 */
package com.peldenia.android_apps.keeper.common.record

import java.security.GeneralSecurityException

class CannotSaveException(message: String) : GeneralSecurityException(message)
