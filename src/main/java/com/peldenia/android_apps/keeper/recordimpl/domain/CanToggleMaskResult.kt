/*
 * Either toggling the mask is allowed, or reauthentication is needed.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

sealed interface CanToggleMaskResult{
    data object ToggleMaskAllowed: CanToggleMaskResult
    data object ReAuthenticate: CanToggleMaskResult
}
