/*
 * Enumerates two view argument keys: the share link and the selected expiration title.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

enum class Args {
    SHARE_LINK,
    SELECTED_EXPIRATION_TITLE
}
