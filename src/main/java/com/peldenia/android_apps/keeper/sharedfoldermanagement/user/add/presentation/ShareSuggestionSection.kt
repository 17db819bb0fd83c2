/*
 * Pairs a header string resource id with a replaceable suggestion list.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

class ShareSuggestionSection(
    val headerStringRes: Int,
    var suggestions: List<String> = ArrayList()
)
