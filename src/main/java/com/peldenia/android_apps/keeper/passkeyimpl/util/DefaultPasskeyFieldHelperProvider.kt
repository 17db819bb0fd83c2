/*
 * Picks the passkey field out of a record's field list and wraps it in a
 * DefaultPasskeyFieldHelper, or returns null when there is none.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

import javax.inject.Inject

class DefaultPasskeyFieldHelperProvider @Inject constructor() : PasskeyFieldHelperProvider {
    override fun getPasskeyFieldHelper(fields: List<FieldTypeJsonData>): PasskeyFieldHelper? {
        // Only the first field that has the passkey type name and is also a DataMultiple is used,
        // which satisfies the helper's constructor check.
        fields
            .filter { it.type == FieldTypes.Types.Passkey.typeName }
            .filterIsInstance<DataMultiple>()
            .firstOrNull()
            ?.let { passkeyField ->
                return DefaultPasskeyFieldHelper(passkeyField, PasskeyPrivateKeyHelper())
            }

        // Reached when no field qualifies, including when the list is empty.
        return null
    }
}
