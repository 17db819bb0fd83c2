/*
 * Colors a TextView's text by character class: letters keep the view's default color, and digits
 * and all other characters get two theme colors. It registers itself as a text watcher when
 * constructed, so every edit reaches afterTextChanged, which lays foreground-color spans over each
 * run of same-class characters. enableColor turns this on and recolors the current text, or turns
 * it off and strips every ForegroundColorSpan from the text.
 */
package com.peldenia.android_apps.keeper.layout.text

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.peldenia.android_apps.keeper.layout.R
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class ColoredPasswordTextWatcher(private val textView: TextView) : TextWatcher {
    enum class CharType { LETTER, NUMBER, SYMBOL }

    /**
     * Captured once at construction, so later changes to the view's text color are not picked up.
     */
    private val colorLetter: Int = textView.textColors.defaultColor
    private val colorNumberBackground: Int = ThemeUtil.getThemeColorInt(textView.context, R.attr.colorOnPrimaryContainer)
    private val colorSymbolBackground: Int = ThemeUtil.getThemeColorInt(textView.context, R.attr.colorError)
    private var isColorEnabled: Boolean = true

    init {
        textView.addTextChangedListener(this)
    }

    fun enableColor(isEnabled: Boolean) {
        isColorEnabled = isEnabled
        if (isEnabled) {
            textView.text = SpannableString(textView.text)
            addTextColor(textView.text as Spannable)
        } else {
            (textView.text as? Spannable)?.apply {
                // Removes only the color spans, keeping selection, composing and watcher spans.
                getSpans(0, length, ForegroundColorSpan::class.java).forEach { removeSpan(it) }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // Recolors the whole text on every edit while coloring is enabled, without removing the spans added earlier.
        if (isColorEnabled) addTextColor(editable)
    }

    private fun addTextColor(s: Spannable?) {
        // Null or empty text gets no spans.
        if (s.isNullOrEmpty()) return

        // Spans cover maximal runs; for "ab12!" the loop sets LETTER over [0,2) and NUMBER over
        // [2,4), and the final call below sets SYMBOL over [4,5).
        var charType = getCharType(s.first())
        var currentSpanStartIndex = 0

        for (index in s.indices) {
            val charAtIndex = getCharType(s[index])
            // Index 0 always matches the starting type, so no empty span is set there.
            if (charAtIndex != charType) {
                val span = getForegroundColorSpan(charType)
                s.setSpan(span, currentSpanStartIndex, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                currentSpanStartIndex = index
                charType = charAtIndex
            }
        }
        // We still need to paint the last run of characters
        s.setSpan(getForegroundColorSpan(charType), currentSpanStartIndex, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Anything that is neither a letter nor a digit, including spaces, counts as SYMBOL.
     */
    private fun getCharType(char: Char): CharType {
        return when {
            char.isLetter() -> CharType.LETTER
            char.isDigit() -> CharType.NUMBER
            else -> CharType.SYMBOL
        }
    }

    /**
     * A fresh span is made for each run, since setting the same span object again would move it
     * rather than add a second range.
     */
    private fun getForegroundColorSpan(charType: CharType): ForegroundColorSpan {
        return when (charType) {
            CharType.LETTER -> ForegroundColorSpan(colorLetter)
            CharType.NUMBER -> ForegroundColorSpan(colorNumberBackground)
            else -> ForegroundColorSpan(colorSymbolBackground)
        }
    }

}
