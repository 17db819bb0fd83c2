/*
 * Keeps one composable lambda that draws the add-users button content, and hands it out through
 * getLambda1.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsManageSharedFolderUsersScreenKt {
    private val `lambda-1`: @Composable RowScope.() -> Unit = {
        ComposableSingletonsManageSharedFolderUsersScreenKtLambda1277929812.addUsersButtonContent(
            this
        )
    }

    /**
     * Every call returns the same stored instance, so no new lambda is built.
     */
    fun getLambda1(): @Composable RowScope.() -> Unit {
        return `lambda-1`
    }
}
