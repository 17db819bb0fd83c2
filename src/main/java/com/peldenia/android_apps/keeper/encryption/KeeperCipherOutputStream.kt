/*
 * Adds an optional authentication tag and an authenticated flag to OutputStream.
 */
package com.peldenia.android_apps.keeper.encryption

import java.io.OutputStream

abstract class KeeperCipherOutputStream: OutputStream() {
    abstract val authTag: ByteArray?
    abstract val isAuthenticated: Boolean
}
