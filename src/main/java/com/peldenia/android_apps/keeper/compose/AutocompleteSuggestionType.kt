package com.peldenia.android_apps.keeper.compose

/**
 * Kind of autocomplete suggestions to offer; Urls is the only non-default kind.
 */
enum class AutocompleteSuggestionType {
    Default,
    Urls
}
