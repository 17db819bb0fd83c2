/*
 * Launches a suspend block in the lifecycle scope of the view tree's LifecycleOwner, either right
 * away when the view is already attached to a window or after its first attach. The launch context
 * joins the chosen dispatcher with the exception handler, so any failure goes to that handler.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ViewCoroutineHelper(private val view: View?, private val exceptionHandler: CoroutineExceptionHandler = defaultExceptionHandler) {

    /**
     * Nothing is launched when the view is null or when no LifecycleOwner is found in the view
     * tree.
     */
    fun launchOnAttach(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit) {
        view?.let {
            if (ViewCompat.isAttachedToWindow(view)) {
                it.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(dispatcher + exceptionHandler) { block() }
            } else {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removing the listener before launching makes the block run on the first
                        // attach only, so later detach and attach cycles never launch it again.
                        view.removeOnAttachStateChangeListener(this)
                        v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(dispatcher + exceptionHandler) { block() }
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }
}
