/*
 * Extension that merges a record's fields and custom fields into one list.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

/**
 * Standard fields come before custom ones. A null record or null field lists give empty
 * contributions.
 */
fun TypedRecord?.allTypedRecordFields(): MutableList<FieldTypeJsonData> =
    ((this?.fields ?: emptyList()) + (this?.custom ?: emptyList())).toMutableList()
