/*
 * Sealed root of search navigation events, so a when over them can be exhaustive.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal sealed class SearchNavigationEvent
