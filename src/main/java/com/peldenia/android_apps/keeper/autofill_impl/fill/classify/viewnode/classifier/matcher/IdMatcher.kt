/*
 * Tests whether a possibly null token matches; ContainsIdMatcher implements it by substring.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher

interface IdMatcher {

    fun doesIdentifierMatch(token: String?): Boolean

}
