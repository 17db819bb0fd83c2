/*
 * Maps each subfolder key type to its integer code, and maps codes back through getByInt.
 */
package com.peldenia.android_apps.keeper.common.subfolders

enum class SubfolderKeyType(val keyType: Int) {
    OwnerKey(1),
    PublicKey(2);

    companion object {
        fun getByInt(value: Int): SubfolderKeyType {
            return when (value) {
                OwnerKey.keyType -> OwnerKey
                PublicKey.keyType -> PublicKey
                else -> {
                    // Any code other than 1 or 2 lands here, so getByInt(3) throws.
                    throw IllegalArgumentException("unknown key type $value")
                }
            }
        }
    }
}
