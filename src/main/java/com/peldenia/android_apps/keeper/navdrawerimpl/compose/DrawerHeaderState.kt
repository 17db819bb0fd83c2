/*
 * Name, account and optional bitmap for DrawerHeader; a null bitmap shows an icon.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import android.graphics.Bitmap

data class DrawerHeaderState(
    val name: String,
    val account: String,
    val profileImage: Bitmap?
)
