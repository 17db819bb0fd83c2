package com.peldenia.android_apps.keeper.common.util;

/**
 * The string helpers under the name that the common.util callers use; they stand in
 * {@link com.peldenia.android_apps.keeper.utils.StringUtil}.
 */
public class StringUtil extends com.peldenia.android_apps.keeper.utils.StringUtil {
}
