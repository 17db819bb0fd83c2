/*
 * Kinds of stored local key; typeValue is each kind's integer code.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors

enum class LocalKeyType(val typeValue: Int) {
    MasterPassword(0),
    BiometricEncoded(1),
    BiometricAlternate(2),
    AlternatePassword(3)
}
