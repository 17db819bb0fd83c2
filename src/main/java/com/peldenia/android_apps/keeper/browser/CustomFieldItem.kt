package com.peldenia.android_apps.keeper.browser

/**
 * One custom field value of a record, shown in the in-app browser's custom fields list. A field
 * with several values gives one item per value.
 */
data class CustomFieldItem(
    val name: String,
    val value: String,
)
