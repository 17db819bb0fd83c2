/*
 * Lists bundled background drawables; the version is part of the cached file names, so each
 * version gets its own cache files.
 */
package com.peldenia.android_apps.keeper.common.theme.background

import com.peldenia.android_apps.keeper.common.R

enum class BackgroundImage (val backgroundName: String, val imageResource: Int, val version: Int) {
  VAULT_OUTLINE("vault_outline", R.drawable.vault_outline, 1);
}
