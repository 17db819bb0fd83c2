// Stand-in for Play Core's missing-splits check (com.google.android.play:core), which no registry
// serves in a version that fits: answers whether the app asks for split APKs that are not
// installed.
package com.google.android.play.core.missingsplits;

public interface MissingSplitsManager {
    boolean isMissingRequiredSplits();

    /** Returns whether required splits are missing; this stand-in disables nothing. */
    boolean disableAppIfMissingRequiredSplits();
}
