/*
 * Colors a password in a text view so that runs of letters, digits and symbols get different
 * foreground colors. The watcher registers itself when it is constructed. After each text change
 * it recolors the whole text, but only while coloring is enabled. enableColor switches coloring on
 * or off: turning it on colors the current text at once, and turning it off strips the color
 * spans. Digit and symbol colors come from light- or dark-background resources, while letters keep
 * the view's default text color.
 */
package com.peldenia.android_apps.keeper.text

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.peldenia.android_apps.keeper.R

class ColoredPasswordTextWatcher(
    private val textView: TextView,
    private val isLightBackground: Boolean = false) : TextWatcher {

    /**
     * Read once at construction, so later changes to the view's text color are not picked up.
     */
    private val colorLetter = textView.textColors.defaultColor
    private val colorNumberDarkBackground = textView.resources.getColor(R.color.password_numbers_dark_background, null)
    private val colorSymbolDarkBackground = textView.resources.getColor(R.color.password_symbols_dark_background, null)

    private val colorNumberLightBackground = textView.resources.getColor(R.color.password_numbers_light_background, null)
    private val colorSymbolLightBackground = textView.resources.getColor(R.color.password_symbols_light_background, null)

    private var isColorEnabled = true

    init {
        textView.addTextChangedListener(this)
    }

    fun enableColor(isEnabled: Boolean) {
        isColorEnabled = isEnabled
        if(isEnabled) {
            // Rewrapping the current text makes sure there is a Spannable to color. The cast on
            // the next line assumes the view keeps it as one.
            textView.text = SpannableString(textView.text)
            addTextColor(textView.text as Spannable)
        } else {
            val text = textView.text
            if (text is Spannable) {
                // Only the color spans are removed, keeping selection, composing and watcher spans.
                for (span in text.getSpans(0, text.length, ForegroundColorSpan::class.java)) {
                    text.removeSpan(span)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (isColorEnabled) {
            addTextColor(s)
        }
    }

    // Colors each run of consecutive characters of the same type (letter, digit, symbol)
    private fun addTextColor(s: Spannable?) {
        // Empty text needs no span, and s.first() would throw on it.
        if(s == null || s.isEmpty()) {
            return
        }

        // The first character seeds the current run, so the first comparison in the loop never
        // closes an empty span.
        var prevCharType = getCharType(s.first())
        var lastSpannClosePosition = 0

        for (i in s.indices) {
            val currentCharType = getCharType(s[i])
            if (currentCharType != prevCharType) {
                // Closes the run that just ended as [lastSpannClosePosition, i). For "ab12!" this
                // sets letters on 0..2 and digits on 2..4.
                s.setSpan(getForegroundColorSpan(prevCharType), lastSpannClosePosition, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                lastSpannClosePosition = i

                prevCharType = currentCharType
            }
        }

        // The last run is never closed inside the loop, so it is colored here. In "ab12!" that is
        // the symbol span 4..5.
        s.setSpan(getForegroundColorSpan(prevCharType), lastSpannClosePosition, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Anything that is neither a letter nor a digit, including spaces, counts as a symbol.
     */
    private fun getCharType(char: Char): CharType {
        return when {
            Character.isLetter(char) -> CharType.LETTER
            Character.isDigit(char) -> CharType.NUMBER
            else -> CharType.SYMBOL
        }
    }

    private fun getForegroundColorSpan(charType: CharType): ForegroundColorSpan {
        return when (charType) {
            CharType.LETTER -> ForegroundColorSpan(colorLetter)
            CharType.NUMBER -> ForegroundColorSpan(if (isLightBackground) colorNumberLightBackground else colorNumberDarkBackground)
            CharType.SYMBOL -> ForegroundColorSpan(if (isLightBackground) colorSymbolLightBackground else colorSymbolDarkBackground)
        }
    }

    enum class CharType {
        LETTER, NUMBER, SYMBOL
    }
}
