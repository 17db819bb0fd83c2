/*
 * Defines two fixed screen objects, home and history, each carrying its route string.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

sealed class Screen(val route: String) {
    data object Home : Screen("home")
    data object History : Screen("history")
}
