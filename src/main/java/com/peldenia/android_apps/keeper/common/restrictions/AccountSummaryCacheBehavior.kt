/*
 * Two choices for account summary data: take it from the cache or download it again.
 */
package com.peldenia.android_apps.keeper.common.restrictions

enum class AccountSummaryCacheBehavior {
    UseCache,
    Download
}
