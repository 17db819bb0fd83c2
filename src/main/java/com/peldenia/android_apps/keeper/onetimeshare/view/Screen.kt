package com.peldenia.android_apps.keeper.onetimeshare.view

sealed class Screen(val route: String) {
    object HomeView : Screen("home_view")
    object Share : Screen("share_view/{SHARE_LINK}/{SELECTED_EXPIRATION_TITLE}") {
        /**
         * Fills the Share route placeholders in order; only shareLink passes through encodeLink.
         */
        fun createRoute(
            shareLink: String,
            selectedExpirationTitle: String,
        ) = "share_view/${encodeLink(shareLink)}/$selectedExpirationTitle"
    }
}
