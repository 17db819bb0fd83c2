/*
 * Navigation event carrying the result Intent for a successful fill.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.content.Intent

internal class SearchFillSuccessEvent(val intent: Intent) : SearchNavigationEvent()
