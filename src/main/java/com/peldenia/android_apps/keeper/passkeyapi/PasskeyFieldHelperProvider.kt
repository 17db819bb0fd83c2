package com.peldenia.android_apps.keeper.passkeyapi

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

/**
 * [PasskeyFieldHelperProvider] provides an interface which can perform operations on
 * Passkey fields.
 */
interface PasskeyFieldHelperProvider {

    /**
     * [getPasskeyFieldHelper] returns a [PasskeyFieldHelper] which allows various operations
     * to be performed on passkey data stored in the given fields.
     */
    fun getPasskeyFieldHelper(
        fields: List<FieldTypeJsonData>
    ): PasskeyFieldHelper?
}
