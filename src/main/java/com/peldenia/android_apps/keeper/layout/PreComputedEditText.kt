package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 *   Layout Handles pre computing of Text on a background threads
 *   Use this in place of TextInputEditText
 */

class PreComputedEditText: TextInputEditText {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    private var job: Job? = null

    /**
     * Installed in the launched coroutine's context. Measuring or applying failures fall back to
     * the plain text; any other exception reaches this handler, which does nothing with it.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler,  AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        cancelPriorJob()
        when {
            // Text equal to the current content is applied directly, even when long, so setting
            // the same string again starts no background work.
            text.toString() == getText().toString() -> {
                super.setText(text, type)
            }
            isLongText(text) -> {
                offLoad(text, type)
            }
            else -> {
                super.setText(text, type)
            }
        }
    }

    private fun isLongText(text: CharSequence?): Boolean {
        // Counts characters of the string form: 450 is applied directly, while 451 is measured off
        // the main thread.
        return text.toString().length > 450
    }

    private fun offLoad(text: CharSequence?, type: BufferType?){
        // Only the newest long text should land, so an earlier job still measuring is cancelled
        // before it can overwrite a later value.
        cancelPriorJob()

        // The coroutine is bound to the view tree's lifecycle owner, so it is cancelled when that
        // lifecycle is destroyed.
        job = this.findViewTreeLifecycleOwner()
            ?.lifecycleScope
                ?.launch(Dispatchers.Default + exceptionHandler) {
                try {
                    val params = TextViewCompat.getTextMetricsParams(this@PreComputedEditText)

                    val precomputedText = PrecomputedTextCompat.create(text.toString(), params)

                    // Stops a superseded job after the costly measuring step, before it touches
                    // the view.
                    ensureActive()

                    withContext(Dispatchers.Main) {
                        // super.setText skips this class's override, so the measured text is not
                        // checked for length and sent off again.
                        super.setText(getPreComputedTextCharacterSequence(this@PreComputedEditText, precomputedText), type)
                        fadeInTextAnimation()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Measuring or applying failed, so the plain text is shown instead.
                    withContext(Dispatchers.Main) { super.setText(text, type) }
                }
            }
        // Without a lifecycle owner (view not attached yet) the text is applied directly.
        if (job == null) super.setText(text, type)
    }

    @VisibleForTesting
    internal fun fadeInTextAnimation(){
        val anim = AlphaAnimation(0.0f, 1.0f)
        // Milliseconds, so the fade takes three seconds.
        anim.duration = 3000
        startAnimation(anim)
    }

    private fun cancelPriorJob(){
        if (job?.isActive == true) job?.cancel()
    }

    /**
     *   Pre Android 10 doesn't have  precomputedText.getPrecomputedText to use
     *
     *   Separated out from setText so we can accurately Unit Test because of pre Android 10 code paths.
     *
     * @param textView TextView whose text metrics params must match the precomputed text before Android 10
     * @param precomputedText PrecomputedTextCompat instance to convert
     *
     * @return precomputedTextCharacterSequence
     *
     * */

    @VisibleForTesting
    internal fun getPreComputedTextCharacterSequence(textView: TextView, precomputedText: PrecomputedTextCompat): CharSequence {
        // Before Android 10, the compat object is returned only if the view's current metrics
        // match those used to measure it; otherwise IllegalArgumentException is thrown.
        return when {
            CoreUtils.hasAndroid10() -> {
                precomputedText.precomputedText ?: precomputedText
            }
            else -> {
                val params = TextViewCompat.getTextMetricsParams(textView)
                // Text direction is left out of the comparison.
                if (params.equalsWithoutTextDirection(precomputedText.params)) {
                    return precomputedText
                } else {
                    // Some parameters are different from the ones used for measurement.
                    throw IllegalArgumentException("Given text can not be applied to TextView.");
                }
            }
        }
    }
}
