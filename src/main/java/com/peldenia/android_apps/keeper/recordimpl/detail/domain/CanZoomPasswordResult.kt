/*
 * Four outcomes of checking whether a password may be shown zoomed, including a viewing
 * restriction.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

sealed interface CanZoomPasswordResult {
    data object ZoomAllowed : CanZoomPasswordResult
    data object UnableToZoom : CanZoomPasswordResult
    data object ReAuthenticate : CanZoomPasswordResult
    data object ViewPasswordRestricted : CanZoomPasswordResult
}
