package com.peldenia.android_apps.keeper.syncimpl.drive

/**
 * Who a folder access belongs to; the values follow Folder.AccessType.
 */
internal enum class AccessType(val value: Int) {
    Unknown(0),
    Owner(1),
    User(2),
    Team(3),
    Enterprise(4),
    Folder(5),
    Application(6);

    companion object {
        fun fromValue(value: Int): AccessType = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
