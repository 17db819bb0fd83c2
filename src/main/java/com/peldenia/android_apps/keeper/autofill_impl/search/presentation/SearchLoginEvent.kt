/*
 * Payload-free navigation event singleton asking to open the login screen.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal object SearchLoginEvent : SearchNavigationEvent()
