/*
 * Holds the create-address screen state; the progress bar starts hidden.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation

data class CreateAddressViewState(
    val showProgressBar: Boolean = false
)
