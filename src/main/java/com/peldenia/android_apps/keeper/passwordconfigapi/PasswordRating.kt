/*
 * Converts a numeric password score into one of five ordered strength levels, whose declaration
 * order sets their ordinals.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

enum class PasswordRating {
  NONE,
  WEAK,
  FAIR,
  MEDIUM,
  STRONG;

  companion object {
    fun fromScore(passwordScore: Int): PasswordRating {
      if (passwordScore < 0) return NONE
      else if (0 <= passwordScore && passwordScore < 40) return WEAK
      else if (40 <= passwordScore && passwordScore < 60) return FAIR
      else if (60 <= passwordScore && passwordScore < 80) return MEDIUM

      // Any score of 80 or more, e.g. 95, is STRONG.
      return STRONG
    }

    val strongOrdinal = STRONG.ordinal
  }
}
