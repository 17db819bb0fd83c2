/*
 * An error callback that swallows any Throwable and returns Unit with no side effects.
 */
package com.peldenia.android_apps.keeper

internal object LinkErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Unit
}
