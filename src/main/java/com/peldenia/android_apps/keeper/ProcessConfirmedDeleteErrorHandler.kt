package com.peldenia.android_apps.keeper

// Failures of the confirmed delete are ignored.
internal object ProcessConfirmedDeleteErrorHandler : (Throwable) -> Unit {
    /**
     * Implements the function type so it can be passed wherever a (Throwable) -> Unit callback is
     * taken.
     */
    override fun invoke(exception: Throwable) {}
}
