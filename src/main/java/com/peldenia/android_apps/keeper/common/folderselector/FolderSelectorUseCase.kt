/*
 * Distinguishes the two modes a folder selector can run in.
 */
package com.peldenia.android_apps.keeper.common.folderselector

enum class FolderSelectorUseCase {
    LINK_TO, MOVE_TO
}
