package com.peldenia.android_apps.keeper.compose.util

/**
 * Enum to specify which font family to use with a TextStyle.
 */
enum class TextStyleFontFamily {
    /**
     * Paired with a style resource when passed to resourceTextStyle.
     */
    Default,
    Mono,
    Masked,
    OcrA,
}
