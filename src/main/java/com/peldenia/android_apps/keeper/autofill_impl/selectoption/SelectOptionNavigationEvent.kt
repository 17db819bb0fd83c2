/*
 * Closed set of navigation outcomes from the select-option screen, each a singleton that
 * SelectOptionNavigator handles.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

sealed class SelectOptionNavigationEvent {
    object Cancel : SelectOptionNavigationEvent()
    object LaunchLogin : SelectOptionNavigationEvent()
    object LaunchSearch : SelectOptionNavigationEvent()
    object LaunchCreateRecord : SelectOptionNavigationEvent()
}
