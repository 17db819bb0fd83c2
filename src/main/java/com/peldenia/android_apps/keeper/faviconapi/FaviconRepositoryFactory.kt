/*
 * Factory that makes a FaviconRepository on each create call; callers must handle a null result.
 */
package com.peldenia.android_apps.keeper.faviconapi

interface FaviconRepositoryFactory {
    fun create(): FaviconRepository?
}
