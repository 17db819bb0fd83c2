package com.peldenia.android_apps.keeper.deeplink

/**
 * Turns a fragment of slash-separated key/value pairs into a map and records under new_keeper_user
 * whether it marks a new user.
 */
fun parseFragment(
    url: String,
): Map<String, String> {
    val fragment = url.substringAfter('#')
    // key/value pairs separated by slashes
    val fragmentParams = fragment
        .substringAfter("new/")
        .split('/')
        .windowed(size = 2, step = 2)
        .associate { it[0] to it[1] }
        .toMutableMap()

    val isNewKeeperUser = fragment.startsWith("new/") || fragment.contains("/new/")

    fragmentParams["new_keeper_user"] = isNewKeeperUser.toString()
    return fragmentParams
}
