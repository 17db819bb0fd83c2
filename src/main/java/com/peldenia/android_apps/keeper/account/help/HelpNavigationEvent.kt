package com.peldenia.android_apps.keeper.account.help

/**
 * Navigation events for the help screen; being sealed, a `when` over it can be exhaustive.
 */
internal sealed class HelpNavigationEvent {

    object GoToAccountDeleteScreen : HelpNavigationEvent()

    // the timestamp keeps consecutive BackPressed events distinct from one another
    data class BackPressed(val timestamp: Long = System.currentTimeMillis()) : HelpNavigationEvent()

    object Noop : HelpNavigationEvent()
}
