/*
 * A predicate that keeps a favicon field only if it is marked as a URL field and its url is
 * non-blank and passes ValidateUtil.isWebUrl.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.record.FaviconField
import com.peldenia.android_apps.keeper.utils.ValidateUtil

internal object FaviconFieldFilter : (FaviconField) -> Boolean {
    override fun invoke(fieldForFavicon: FaviconField): Boolean {
        // The blank check short-circuits, so validation never sees an empty url.
        return fieldForFavicon.urlField && fieldForFavicon.url.isNotBlank() && ValidateUtil.isWebUrl(
            fieldForFavicon.url
        )
    }
}
