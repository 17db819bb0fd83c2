/*
 * Holds a country's name, code and dial code as an immutable value with JSON key names on its
 * accessors, and gives it value-based equality, hashing and text form.
 */
package com.peldenia.android_apps.keeper.vos;

import unnamed.JsonKey;

public abstract class $AutoValue_CountryDialCode extends CountryDialCode {

  private final String countryName;
  private final String countryCode;
  private final String dialCode;

  /**
   * Rejects each null argument with a NullPointerException naming that field, so the later methods
   * can dereference fields without checks.
   */
  protected $AutoValue_CountryDialCode(
      String countryName,
      String countryCode,
      String dialCode) {
    if (countryName == null) {
      throw new NullPointerException("Null countryName");
    }
    this.countryName = countryName;
    if (countryCode == null) {
      throw new NullPointerException("Null countryCode");
    }
    this.countryCode = countryCode;
    if (dialCode == null) {
      throw new NullPointerException("Null dialCode");
    }
    this.dialCode = dialCode;
  }

  @JsonKey(value = "name")
  @Override
  public String countryName() {
    return countryName;
  }

  @JsonKey(value = "code")
  @Override
  public String countryCode() {
    return countryCode;
  }

  @JsonKey(value = "dial_code")
  @Override
  public String dialCode() {
    return dialCode;
  }

  @Override
  public String toString() {
    return "CountryDialCode{"
        + "countryName=" + countryName + ", "
        + "countryCode=" + countryCode + ", "
        + "dialCode=" + dialCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any CountryDialCode, not only this class, so other
    // implementations with equal strings also count as equal.
    if (o instanceof CountryDialCode) {
      CountryDialCode that = (CountryDialCode) o;
      return (this.countryName.equals(that.countryName()))
           && (this.countryCode.equals(that.countryCode()))
           && (this.dialCode.equals(that.dialCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field in order by multiplying by 1000003, then XOR-ing its hash; overflow just
    // wraps around.
    int h = 1;
    h *= 1000003;
    h ^= this.countryName.hashCode();
    h *= 1000003;
    h ^= this.countryCode.hashCode();
    h *= 1000003;
    h ^= this.dialCode.hashCode();
    return h;
  }

}
