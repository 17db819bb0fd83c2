/*
 * Declares two enum constants, Surface and None, for choosing how content is contained.
 */
package com.peldenia.android_apps.keeper.compose.theme

enum class ContentContainerType {
    Surface,
    None,
}
