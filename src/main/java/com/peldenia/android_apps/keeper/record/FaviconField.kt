/*
 * Carries a URL, a URL-field flag and the tag of a view.
 */
package com.peldenia.android_apps.keeper.record

data class FaviconField(
    val urlField: Boolean,
    val url: String,
    val viewFieldTag: String
)
