/*
 * A closed set of title kinds: plain text, nav-bar driven, or a list of spinner choices.
 */
package com.peldenia.android_apps.keeper

sealed class Title {
    data class Default(val title: String) : Title()

    object NavBarItem : Title()
    data class Spinner(val titleList: List<String>) : Title()
}
