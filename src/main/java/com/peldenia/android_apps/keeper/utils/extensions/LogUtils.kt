/*
 * Every function here has an empty body, so message lambdas are never invoked and nothing is
 * logged.
 */
package com.peldenia.android_apps.keeper.utils.extensions

// Logging is disabled: these functions intentionally produce no output.

fun Any.logT(pair: () -> Pair<String, Throwable?>) {
    // Unlike the others, logT does invoke its lambda, so any side effects inside it still happen.
    val (tag, throwable) = pair()
}

fun Any.logV(message: () -> String) {
}

fun Any.logV(tag: String, message: () -> String) {
}

fun Any.logD(message: () -> String) {
}

fun Any.logD(tr: Throwable, message: () -> String) {
}

fun logD(tag: String, message: () -> String) {
}

fun Any.logW(message: () -> String) {
}

fun Any.logW(tr: Throwable, message: () -> String) {
}

fun Any.logW(tag: String, message: () -> String) {
}

fun Any.logI(message: () -> String) {
}

fun Any.logI(tag: String, message: () -> String) {
}

fun Any.logE(message: () -> String) {
}

fun Any.logE(tr: Throwable, message: () -> String) {
}

fun logE(tag: String, tr: Throwable, message: () -> String) {
}

fun Any.logE(tag: String, message: () -> String) {
}
