package com.peldenia.android_apps.keeper.recordimpl.detail.domain

/** What a click on a field's end icon leads to. */
sealed class EndIconClickAction {
    data class OpenUrl(val url: String) : EndIconClickAction()
    data object None : EndIconClickAction()
}
