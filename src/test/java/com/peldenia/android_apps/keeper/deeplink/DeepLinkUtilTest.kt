package com.peldenia.android_apps.keeper.deeplink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * Invitation links carry their parameters in the fragment as key/value path segments; the deep-link
 * router reads email and verification code from there before it looks at the query.
 */
class DeepLinkUtilTest {

    @Test
    fun newUserFragmentGivesItsPairsAndTheNewUserFlag() {
        val params = parseFragment("new/email/ann@example.com/group_verification_code/ab12cd")
        assertEquals("ann@example.com", params["email"])
        assertEquals("ab12cd", params["group_verification_code"])
        assertEquals("true", params["new_keeper_user"])
        assertEquals(3, params.size)
    }

    @Test
    fun fullUrlIsCutAtTheHashAndAnUnpairedKeyIsDropped() {
        val params = parseFragment("https://vault.example/vault/#email/bo@example.org/detail")
        assertEquals("bo@example.org", params["email"])
        assertFalse(params.containsKey("detail"))
        assertEquals("false", params["new_keeper_user"])
    }

    @Test
    fun anInvitationForAnExistingUserIsNotMarkedNew() {
        val params = parseFragment("https://vault.example/vault/#email/newton@example.com/group_verification_code/ab12cd")
        assertEquals("newton@example.com", params["email"])
        assertEquals("false", params["new_keeper_user"])
    }
}
