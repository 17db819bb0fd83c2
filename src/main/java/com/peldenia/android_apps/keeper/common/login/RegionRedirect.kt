package com.peldenia.android_apps.keeper.common.login

/**
 * The server has responded with the "region_redirect" result code.
 */
object RegionRedirect : ServerResultCode()
