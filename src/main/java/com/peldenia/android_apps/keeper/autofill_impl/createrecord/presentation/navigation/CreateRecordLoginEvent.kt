/*
 * Navigation event with no payload, declared as an object so all uses share one instance.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation

internal object CreateRecordLoginEvent: CreateRecordNavigationEvent()
