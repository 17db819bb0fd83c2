package com.peldenia.android_apps.keeper

// Parses fragment segments of the form key/value/key/value into a map
fun getFragmentParams(url: String): Map<String, String> =
    url.substringAfter('#')
        .substringAfter("new/")
        .split('/')
        .windowed(2, 2)
        .associate { it[0] to it[1] }
        .toMutableMap()
        .apply { put(DeepLinkHandler.NEW_KEEPER_USER, url.substringAfter('#').let { it.startsWith("new/") || it.contains("/new/") }.toString()) }
