/*
 * Three outcomes of checking whether a record value may be copied.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

sealed interface CanCopyValueResult {
    data object CopyAllowed : CanCopyValueResult
    data object UnableToCopy : CanCopyValueResult
    data object ReAuthenticate : CanCopyValueResult
}
