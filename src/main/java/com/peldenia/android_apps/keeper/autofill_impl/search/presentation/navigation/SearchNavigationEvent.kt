/*
 * Closed set of navigation outcomes for the search screen: two events carry data, a result intent
 * or an account id, and the objects carry none.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation

import android.content.Intent

sealed class SearchNavigationEvent {
    object SearchLoginEvent : SearchNavigationEvent()
    object SearchCancelEvent : SearchNavigationEvent()

    class SearchFillSuccessEvent(val intent: Intent) : SearchNavigationEvent()
    object ReauthorizationRequiredEvent : SearchNavigationEvent()
    class SearchLoginForAccountSwitchingEvent(val accountId: String) : SearchNavigationEvent()
}
