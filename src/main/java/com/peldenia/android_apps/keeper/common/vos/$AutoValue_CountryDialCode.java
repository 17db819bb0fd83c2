/*
 * Immutable value pairing a country name and country code with a dial code, compared field by
 * field. The nested Builder stores the three strings in any order with no checks, and build()
 * passes whatever it holds, nulls included, to AutoValue_CountryDialCode.
 */
package com.peldenia.android_apps.keeper.common.vos;

/**
 * All three fields are required; a null one throws here.
 */
abstract class $AutoValue_CountryDialCode extends CountryDialCode {

  /**
   * Non-null once the constructor returns, so equals, hashCode and toString use them without null
   * checks.
   */
  private final String countryName;
  private final String countryCode;
  private final String dialCode;

  $AutoValue_CountryDialCode(String countryName, String countryCode, String dialCode) {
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

  @Override
  public String countryName() {
    return countryName;
  }

  @Override
  public String countryCode() {
    return countryCode;
  }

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
    // Compares through the accessors, so any CountryDialCode with the same three strings is equal;
    // a null argument fails instanceof and returns false.
    if (o instanceof CountryDialCode) {
      CountryDialCode that = (CountryDialCode) o;
      return this.countryName.equals(that.countryName())
          && this.countryCode.equals(that.countryCode())
          && this.dialCode.equals(that.dialCode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before XOR-ing in each field's hash, so field order affects the
    // result; int overflow wraps silently.
    int h = 1;
    h *= 1000003;
    h ^= countryName.hashCode();
    h *= 1000003;
    h ^= countryCode.hashCode();
    h *= 1000003;
    h ^= dialCode.hashCode();
    return h;
  }

  static class Builder extends CountryDialCode.Builder {
    private String countryName;
    private String countryCode;
    private String dialCode;

    Builder() {
    }

    @Override
    public CountryDialCode.Builder countryName(String countryName) {
      this.countryName = countryName;
      return this;
    }

    @Override
    public CountryDialCode.Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    @Override
    public CountryDialCode.Builder dialCode(String dialCode) {
      this.dialCode = dialCode;
      return this;
    }

    @Override
    public CountryDialCode build() {
      // An unset field is still null here, so nothing fails until this call.
      return new AutoValue_CountryDialCode(countryName, countryCode, dialCode);
    }
  }
}
