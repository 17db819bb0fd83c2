/*
 * Declares a TwoFactorActivity subtype with no added or overridden behaviour.
 */
package com.peldenia.android_apps.keeper.twoFactor;

public class TwoFactorActivityKeeperFill extends TwoFactorActivity {}
