package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

/** A callback without arguments. */
typealias VoidFunc = () -> Unit

/** A callback that takes one argument of any type. */
typealias AnyFunc = (Any?) -> Unit

/** A callback that takes two arguments. */
typealias Func2<A, B> = (A, B) -> Unit
