/*
 * Five constants, each bound to a fixed slash-prefixed path string that getPath returns unchanged.
 */
package com.peldenia.android_apps.keeper.wear;

public enum WearPath
{
    DnaVerified("/dna_verified"),
    DnaDenied("/dna_denied"),
    GenerateTotp("/generate_totp"),
    LoadCountdownAnimation("/load_countdown_animation"),
    IsDnaEnabled("/is_dna_enabled");

    private final String path;

    private WearPath(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }
}
