package com.peldenia.android_apps.keeper.onetimeshare.view

import android.net.Uri

sealed class Screen(val route: String) {
    object HomeView : Screen("home_view")
    object Share : Screen("share_view/{SHARE_LINK}/{SELECTED_EXPIRATION_TITLE}") {
        /**
         * Fills the Share route placeholders in order; shareLink passes through encodeLink, the title through Uri.encode.
         */
        fun createRoute(
            shareLink: String,
            selectedExpirationTitle: String,
        ) = "share_view/${encodeLink(shareLink)}/${Uri.encode(selectedExpirationTitle)}"
    }
}
