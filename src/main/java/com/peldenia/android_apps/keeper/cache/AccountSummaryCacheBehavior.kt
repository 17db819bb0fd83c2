/*
 * Two choices for whether an account summary load may reuse cached data.
 */
package com.peldenia.android_apps.keeper.cache

enum class AccountSummaryCacheBehavior {
    UseCache,
    Download
}
