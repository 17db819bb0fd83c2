/*
 * Events for the one-time share UI: a link with its subject, or error text.
 */
package com.peldenia.android_apps.keeper.onetimeshare.model

sealed class OneTimeShareEvent {

    data class LinkEvent(val link: String, val subject: String) : OneTimeShareEvent()
    data class ErrorEvent(val message: String) : OneTimeShareEvent()
}
