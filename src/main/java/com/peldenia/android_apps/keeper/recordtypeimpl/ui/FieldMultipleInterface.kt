/*
 * Callbacks a multi-item field uses to add items or delete one by position or by id.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

interface FieldMultipleInterface {
    fun onItemDelete(position: Int)
    fun onItemDelete(itemUid: String)
    fun onItemAdd()
}
