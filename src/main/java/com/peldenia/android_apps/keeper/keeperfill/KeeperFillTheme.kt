/*
 * Exposes the KeeperFill theme style resource id to Java as a static field.
 */
package com.peldenia.android_apps.keeper.keeperfill

object KeeperFillTheme {
    @JvmStatic
    val styleId = R.style.Theme_KeeperFill
}
