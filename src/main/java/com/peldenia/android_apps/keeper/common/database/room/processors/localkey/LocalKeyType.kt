/*
 * Kinds of stored local key, each with a fixed integer code.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors.localkey

enum class LocalKeyType(val typeValue: Int) {
    MasterPassword(0),
    BiometricEncoded(1),
    BiometricAlternate(2),
    AlternatePassword(3)
}
