/*
 * Holds one fixed list of keyword-to-search hints, and the getter returns that same unmodifiable
 * instance to every caller.
 */
package com.peldenia.android_apps.keeper.common.keeperfill;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An immutable, shared collection of search hints for domain matching.
 */
public class SpecialCaseCollection {

    /**
     * "bofa" and "bankofamerica" point at each other, while both "google" and "gmail" search
     * "google".
     */
    private static final List<SpecialCase> specialCases = Collections.unmodifiableList(
        Arrays.asList(
            new SpecialCase("wf", "wellsfargo"),
            new SpecialCase("google", "google"),
            new SpecialCase("gmail", "google"),
            new SpecialCase("amazon", "amazon"),
            new SpecialCase("bofa", "bankofamerica"),
            new SpecialCase("bankofamerica", "bofa")
        )
    );

    public static List<SpecialCase> getSpecialCases() {
        return specialCases;
    }
}
