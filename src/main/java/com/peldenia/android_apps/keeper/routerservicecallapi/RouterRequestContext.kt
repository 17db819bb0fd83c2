package com.peldenia.android_apps.keeper.routerservicecallapi

/**
 * Represents the context in which a [RouterRestApi.makeRouterRequest] call is being invoked
 */
sealed interface RouterRequestContext {
    /**
     * Represents a standalone [RouterRestApi.makeRouterRequest] request.
     */
    object Standalone : RouterRequestContext
}
