package com.peldenia.android_apps.keeper.routerservicecallimpl

/**
 * Interface for providing server authentication information.
 */
sealed interface RouterServerAuthenticationProvider
