/*
 * Splits text into fixed-size groups joined by a divider character, optionally restyling it first
 * through KeeperSecretVisualTransformation. filter builds the grouped string and returns it with
 * one shared OffsetMapping that converts cursor positions between raw and grouped text, so both
 * must place dividers the same way. The composable create factory builds the masking helper from a
 * TextStyle.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography

/**
 * Groups the characters of the text into chunks separated by [divider]
 */
class GroupedCharactersVisualTransformation private constructor(
    private val divider: Char,
    private val masked: Boolean,
    private val groupChunkSize: Int,
    private val requiredSizeToChunk: Int?,
    private val maskingVisualTransformation: KeeperSecretVisualTransformation
) : VisualTransformation {

    /**
     * Masking only restyles, so processedInput keeps the length of text and the chunk indices
     * taken from text stay valid for it. groupChunkSize must be positive, because the stepped
     * range rejects zero or negative steps.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        // If masked = true, apply the masking transformation
        val processedInput =
            if (masked) maskingVisualTransformation.filter(text).text
            else text

        // If the text is not the required size to be chunked, just return it as is
        requiredSizeToChunk?.let {
            // When requiredSizeToChunk is set, only input of exactly that length is grouped; any
            // other length keeps identity offsets, which match the ungrouped text.
            if (text.length != it) {
                return VisualTransformation.None.filter(processedInput)
            }
        }

        val builder = AnnotatedString.Builder()

        builder.apply {
            // With groupChunkSize 4, "1234567890" gives i = 0, 4, 8 and the result "1234 5678 90",
            // with the last chunk clamped to the text length. Empty text gives an empty range and
            // an empty result.
            for (i in 0..(text.length-1) step groupChunkSize) {
                if (i != 0) {
                    append(divider)
                }

                val endIndex = i + groupChunkSize
                append(
                    processedInput,
                    i, if (endIndex >= text.length) text.length else endIndex
                )
            }
        }

        return TransformedText(builder.toAnnotatedString(), groupedCharactersOffsetTranslator)
    }

    // Maps offsets between the original text and its grouped form
    private val groupedCharactersOffsetTranslator = object : OffsetMapping {
        // An offset at the end of a group stays before its divider: with size 4, offset 4 maps to
        // 4 + 3/4 = 4, and offset 5 maps to 5 + 4/4 = 6.
        override fun originalToTransformed(offset: Int): Int =
            if (offset <= 0) offset else offset + (offset - 1) / groupChunkSize

        // Each group and its divider span groupChunkSize + 1 positions. With size 4, transformed
        // offsets 4 and 5 on either side of the divider both map to 4, and 6 maps to 5.
        override fun transformedToOriginal(offset: Int): Int =
            offset - offset / (groupChunkSize + 1)
    }

    /**
     * All five fields are compared, so two instances built by create from the same arguments are
     * equal even though each call makes a new object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupedCharactersVisualTransformation) return false

        if (divider != other.divider) return false
        if (masked != other.masked) return false
        if (groupChunkSize != other.groupChunkSize) return false
        if (requiredSizeToChunk != other.requiredSizeToChunk) return false
        if (maskingVisualTransformation != other.maskingVisualTransformation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = divider.hashCode()
        result = 31 * result + masked.hashCode()
        result = 31 * result + groupChunkSize.hashCode()
        result = 31 * result + (requiredSizeToChunk?.hashCode() ?: 0)
        result = 31 * result + maskingVisualTransformation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupedCharactersVisualTransformation(divider=$divider, masked=$masked, " +
                "groupChunkSize=$groupChunkSize, requiredSizeToChunk=$requiredSizeToChunk, " +
                "maskingVisualTransformation=$maskingVisualTransformation)"
    }

    companion object {
        /**
         * style is used only by the masking transformation, so it has no effect when masked is
         * false.
         */
        @Composable
        fun create(
            divider: Char = ' ',
            masked: Boolean = false,
            style: TextStyle = KeeperTypography.KeeperMaskedTypography.bodyLarge,
            groupChunkSize: Int,
            requiredSizeToChunk: Int? = null
        ) = GroupedCharactersVisualTransformation(
            divider = divider,
            masked = masked,
            groupChunkSize = groupChunkSize,
            requiredSizeToChunk = requiredSizeToChunk,
            maskingVisualTransformation = KeeperSecretVisualTransformation.create(style)
        )
    }
}
