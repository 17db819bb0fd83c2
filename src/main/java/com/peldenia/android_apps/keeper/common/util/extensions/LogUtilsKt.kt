package com.peldenia.android_apps.keeper.common.util.extensions

/**
 * Extension functions for logging; in this build they do not write any output
 */

/**
 * Debug log helpers
 */

inline fun Any.logD(message: () -> String) {
}

/**
 * Bodies are empty, so message lambdas are never invoked and their strings are never built.
 */
inline fun Any.logD(tr: Throwable, message: () -> String) {
}

inline fun logD(tag: String, message: () -> String) {
}

/**
 * Error log helpers
 */

inline fun Any.logE(message: () -> String) {
}

inline fun Any.logE(tr: Throwable, message: () -> String) {
}

inline fun Any.logE(tag: String, message: () -> String) {
}

inline fun logE(tag: String, tr: Throwable, message: () -> String) {
}

/**
 * Info log helper
 */

inline fun Any.logI(message: () -> String) {
}

/**
 * Verbose log helper
 */

inline fun Any.logV(message: () -> String) {
}

/**
 * Warning log helper
 */

inline fun Any.logW(message: () -> String) {
}

/**
 * Log helper taking a message and throwable pair
 */

inline fun Any.logT(pair: () -> Pair<String, Throwable>) {
    // The pair lambda is still evaluated here, so any side effects in it run; the result is
    // discarded.
    val (msg, t) = pair()
}
