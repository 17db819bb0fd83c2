package com.peldenia.android_apps.keeper.compose

/**
 * Kind of autocomplete suggestions to offer: suggestions that start with the text (Default is the
 * same), that contain it, or URLs compared after normalising.
 */
enum class AutocompleteSuggestionType {
    Default,
    StartsWith,
    Contains,
    Urls
}
