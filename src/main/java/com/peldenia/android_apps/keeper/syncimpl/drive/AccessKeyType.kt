package com.peldenia.android_apps.keeper.syncimpl.drive

/**
 * How a folder key in folder access data is encrypted; the values follow Folder.EncryptedKeyType.
 */
internal enum class AccessKeyType(val value: Int) {
    None(0),
    DataKeyCbc(1),
    PublicKeyRsa(2),
    DataKeyGcm(3),
    PublicKeyEcc(4);

    companion object {
        // An unknown value reads as None, which decrypts nothing.
        fun fromValue(value: Int): AccessKeyType = entries.firstOrNull { it.value == value } ?: None
    }
}
