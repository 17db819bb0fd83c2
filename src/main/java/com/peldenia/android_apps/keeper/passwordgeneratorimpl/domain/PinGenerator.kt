package com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain

import java.security.SecureRandom

class PinGenerator {

    private val random = SecureRandom()

    // Builds a PIN of the given length from random decimal digits.
    fun generate(length: Int): String = sequence {
        // Lazy endless digit stream; take() bounds it, and a negative length throws.
        while (true) yield(random.nextInt(10))
    }.take(length).joinToString("")
}
