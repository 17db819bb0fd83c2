/*
 * Holds one ClassificationIdentifier and locale and answers identifier questions for the
 * strategies. It offers exact, contains and pattern checks in two forms: one gathers identifiers
 * from a ViewNode through collectIdentifiers, and the other takes a caller-built list such as
 * parsed HTML identifiers. Each check builds a fresh EqualsMatcher or ContainsIdMatcher per call
 * and stops at the first identifier that matches.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.EqualsMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

internal class ClassificationMatcher(
    private val identifier: ClassificationIdentifier,
    private val locale: Locale
) {
    fun hasAutofillHint(viewNode: ViewNode): Boolean {
        val hints = viewNode.autofillHints

        if (hints == null) {
            return false
        }

        // This uses plain set intersection, so a hint counts only if it equals a pattern
        // identifier character for character, with no locale handling.
        val patternSet = identifier.patternIdentifiers.toSet()
        val suplimentedIds = hints.toList().intersect(patternSet)
        return suplimentedIds.isNotEmpty()
    }

    fun matchesContainsIdentifier(viewNode: ViewNode): Boolean {
        // An empty contains list leaves nothing to exclude, so this check never rejects a node in
        // that case.
        if (identifier.containsIdentifiers.isEmpty()) {
            return false
        }
        val matcher = ContainsIdMatcher(
            locale = locale,
            identifier = identifier.containsIdentifiers
        )
        return collectIdentifiers(viewNode).any { matcher.matches(identifier = it) }
    }

    fun matchesListContainsIdentifier(identifiers: Collection<String>): Boolean {
        if (identifier.containsIdentifiers.isEmpty()) {
            return false
        }
        val matcher = ContainsIdMatcher(
            locale = locale,
            identifier = identifier.containsIdentifiers
        )
        return identifiers.any { matcher.matches(identifier = it) }
    }

    fun matchesEqualsIdentifier(viewNode: ViewNode): Boolean {
        // With no equals identifiers an exact match is impossible, so this returns false without
        // building a matcher.
        if (identifier.equalsIdentifiers.isEmpty()) {
            return false
        }
        val matcher = EqualsMatcher(
            locale = locale,
            identifier = identifier.equalsIdentifiers
        )
        return collectIdentifiers(viewNode).any { matcher.matches(identifier = it) }
    }

    fun matchesListEqualsIdentifier(identifiers: Collection<String>): Boolean {
        if (identifier.equalsIdentifiers.isEmpty()) {
            return false
        }
        val matcher = EqualsMatcher(
            locale = locale,
            identifier = identifier.equalsIdentifiers
        )
        return identifiers.any { matcher.matches(identifier = it) }
    }

    /**
     * This method compares the collected identifiers with the patterns defined in the identifier.patternIdentifiers.
     */
    fun matchesPatternIdentifier(viewNode: ViewNode): Boolean {
        val matcher = ContainsIdMatcher(
            locale = locale,
            identifier = identifier.patternIdentifiers
        )
        return collectIdentifiers(viewNode).any { matcher.matches(identifier = it) }
    }

    fun matchesListPatternIdentifier(identifiers: Collection<String>): Boolean {
        val matcher = ContainsIdMatcher(
            locale = locale,
            identifier = identifier.patternIdentifiers
        )
        return identifiers.any { matcher.matches(identifier = it) }
    }

    /**
    * Collects all potential identifiers from a ViewNode
    */
    fun collectIdentifiers(viewNode: ViewNode): List<String> {
        // A linked set keeps first-seen order and drops duplicates; for example, a hint City and
        // an idEntry City yield one entry. The order is hint, id entry, text id entry, content
        // description, text, autofill hints, then HTML identifiers.
        val collection = linkedSetOf<String>()

        viewNode.hint.addValue(collection)
        viewNode.idEntry.addValue(collection)
        viewNode.textIdEntry.addValue(collection)
        viewNode.contentDescription.addText(collection)
        viewNode.text.addText(collection)

        viewNode.autofillHints?.forEach { it.addValue(collection) }

        viewNode.htmlInfo?.let { htmlInfo ->
            val parser = HtmlInfoParser()
            val htmlElements = parser.parse(htmlInfo = htmlInfo)
            htmlElements.identifiers.forEach { it.addValue(mutableSet = collection) }
        }
        return collection.toList()
    }

    fun CharSequence?.addText(mutableSet: MutableSet<String>) {
        // Null, blank and the literal string null are all skipped, so a view whose text reads null
        // adds nothing.
        if (!this.isNullOrBlank()) {
            if (this != "null") {
                mutableSet.add(this.toString())
            }
        }
    }

    fun String?.addValue(mutableSet: MutableSet<String>) {
        if (!this.isNullOrBlank()) {
            if (this != "null") {
                mutableSet.add(this)
            }
        }
    }

    fun matchesPatternValue(value: String?): Boolean {
        // A null or blank value cannot match, so this returns false before any matcher is built.
        if (value.isNullOrBlank()) return false
        val matcher = ContainsIdMatcher(
            locale = locale,
            identifier = identifier.patternIdentifiers
        )
        return matcher.matches(identifier = value)
    }

    fun getNonBlankAutofillHints(viewNode: ViewNode): List<String> {
        // A null hints array gives an empty list, and blank entries are dropped.
        return viewNode.autofillHints?.filter { !it.isNullOrBlank() } ?: emptyList()
    }
}
