package com.peldenia.android_apps.keeper.common.util.encryption

import java.io.OutputStream

/**
 * Wraps encrypting an output stream and tells callers whether the iv has to be prepended
 * to the encrypted bytes.
 */
abstract class KeeperCipherOutputStream : OutputStream() {
    /**
     * Null when the stream writes the iv itself; otherwise the bytes the caller must prepend.
     */
    abstract fun getIv(): ByteArray?

    abstract fun requiresIvBePrepended(): Boolean
}
