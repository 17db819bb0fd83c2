/*
 * Lists two folder display modes: show all folders, or show none.
 */
package com.peldenia.android_apps.keeper.common.vault

enum class FolderDisplay {
  ALL,
  NONE
}
