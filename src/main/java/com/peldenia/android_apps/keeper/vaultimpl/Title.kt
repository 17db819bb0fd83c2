/*
 * Models a title as exactly one of three cases: an item list, a string, or a data-free singleton.
 */
package com.peldenia.android_apps.keeper.vaultimpl

sealed class Title {
    data class Spinner(val titleList: List<Any>) : Title()
    data class Default(val title: String) : Title()
    data object NavBarItem : Title()
}
