/*
 * Wraps the empty view type that EmptyViewModel exposes as its UI state.
 */
package com.peldenia.android_apps.keeper.common

data class EmptyUiState(val emptyViewType: EmptyViewType)
