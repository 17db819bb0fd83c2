/*
 * Lets a field read all URL values from the UI and report a chosen title suggestion.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

interface InterFieldInteractor {
    fun getAllUrlValuesFromUi(): Collection<String>
    fun titleSuggestionSelected(selectedTitle: String)
}
