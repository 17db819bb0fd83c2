/*
 * Extension helpers that drive an activity's support fragment manager around the single
 * fragment_container. They show fragments with optional transitions or shared elements, find the
 * current or a visible fragment, and pop the back stack in several ways. Every showFragment
 * overload packs its arguments into ShowFragmentParams and passes them to the activity's own
 * showFragment(params).
 */
@file:JvmName("FragmentManagerHelper")

package com.peldenia.android_apps.keeper.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

private const val INITIAL_BACK_STATE = "initialBackState"

fun FragmentActivity.getCurrentFragment(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.fragment_container)

fun FragmentActivity.isFragmentVisible(tag: String?): Boolean {
    val fragment = supportFragmentManager.findFragmentByTag(tag)
    // False both when no fragment has the tag and when the fragment exists but is not visible.
    return fragment?.isVisible == true
}

fun BaseFragmentActivity.showFragment(fragment: Fragment, tag: String, sharedElements: List<View>) {
    showFragment(R.id.fragment_container, fragment, tag, sharedElements, 0, 0)
}

@JvmOverloads
fun BaseFragmentActivity.showFragment(fragment: Fragment, tag: String, enter: Int = 0, exit: Int = 0) {
    showFragment(R.id.fragment_container, fragment, tag, emptyList(), enter, exit)
}

private fun BaseFragmentActivity.showFragment(
    containerResource: Int,
    fragment: Fragment,
    tag: String,
    sharedElements: List<View>,
    enter: Int,
    exit: Int,
) {
    val params = ShowFragmentParams(fragment, tag, containerResource, sharedElements, enter, exit)
    showFragment(params)
}

fun FragmentActivity.clearBackStack() {
    // Pops back to the entry named initialBackState and removes that entry as well.
    supportFragmentManager.popBackStack(INITIAL_BACK_STATE, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

fun FragmentActivity.popBackStack(): Boolean {
    // The keyboard is hidden even when nothing is popped; the pop itself is queued rather than
    // immediate.
    dismissKeyboard()

    return if (isBackStackEmpty()) {
        false
    } else {
        supportFragmentManager.popBackStack()
        true
    }
}

fun FragmentActivity.popBackStackToFragment(clazz: Class<*>): Boolean {
    val fm = supportFragmentManager
    var currentFragment: Fragment?
    do {
        currentFragment = fm.findFragmentById(R.id.fragment_container)
        if (clazz.isInstance(currentFragment)) {
            return true
        }
    } while (fm.popBackStackImmediate())

    return false
}

fun FragmentActivity.popBackStackXTimes(times: Int): Boolean {
    val fm = supportFragmentManager
    // Once the stack is empty, the remaining iterations pop nothing.
    for (i in 0 until times) {
        fm.popBackStackImmediate()
    }
    return false
}

fun FragmentActivity.isBackStackEmpty(): Boolean {
    return supportFragmentManager.backStackEntryCount <= 0
}

fun FragmentActivity.dismissKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the root view's window token, so the keyboard closes whichever view in the window has
    // focus.
    imm.hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)
}
