/*
 * Holds a titled address as seven display strings.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

data class RecordTypeAddressDisplay(
    val title: String,
    val street1: String,
    val street2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
)
