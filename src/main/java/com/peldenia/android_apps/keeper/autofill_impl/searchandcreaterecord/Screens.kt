/*
 * Two navigation destinations, each identified by its route string.
 */
package com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord

internal sealed class Screens(val route: String) {
    data object Search : Screens("search")
    data object CreateRecord : Screens("createRecord")
}
