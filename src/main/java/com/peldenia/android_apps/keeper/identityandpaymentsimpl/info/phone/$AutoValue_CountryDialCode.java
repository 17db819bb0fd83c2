/*
 * Holds a country name, country code and dial code as three non-null strings, with toString,
 * equals and hashCode based on those values. Instances come from either the package-private
 * constructor, which rejects any null argument, or the nested Builder. The Builder's setters
 * reject null, and build() reports every property still unset before calling the concrete subclass
 * constructor. The fields are final and never reassigned, so instances can serve as HashSet
 * members and as keys for equals-based list lookups.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone;

import com.squareup.moshi.Json;

    abstract class $AutoValue_CountryDialCode extends CountryDialCode {

    private final String countryName;
    private final String countryCode;
    private final String dialCode;

    /**
     * Checks each argument in turn and throws NullPointerException naming the first null one, so
     * every instance holds three non-null strings that equals and hashCode can dereference without
     * checks.
     */
    $AutoValue_CountryDialCode(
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

    @Json(name = "name")
    @Override
    public String countryName() {
        return countryName;
    }

    @Json(name = "code")
    @Override
    public String countryCode() {
        return countryCode;
    }

    @Json(name = "dial_code")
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
        // Compares through the other object's accessors rather than its fields, so any
        // CountryDialCode implementation with the same three strings counts as equal.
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
        // Folds the three field hashes in a fixed order, multiplying by 1000003 before each XOR;
        // int overflow simply wraps, and swapping the values of two fields changes the result.
        int h = 1;
        h *= 1000003;
        h ^= this.countryName.hashCode();
        h *= 1000003;
        h ^= this.countryCode.hashCode();
        h *= 1000003;
        h ^= this.dialCode.hashCode();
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
            if (countryName == null) {
                throw new NullPointerException("Null countryName");
            }
            this.countryName = countryName;
            return this;
        }
        @Override
        public CountryDialCode.Builder countryCode(String countryCode) {
            if (countryCode == null) {
                throw new NullPointerException("Null countryCode");
            }
            this.countryCode = countryCode;
            return this;
        }
        @Override
        public CountryDialCode.Builder dialCode(String dialCode) {
            if (dialCode == null) {
                throw new NullPointerException("Null dialCode");
            }
            this.dialCode = dialCode;
            return this;
        }
        @Override
        public CountryDialCode build() {
            // Appends the name of each unset property so that one exception lists them all; for
            // example, setting only countryName yields "Missing required properties: countryCode
            // dialCode".
            String missing = "";
            if (this.countryName == null) {
                missing += " countryName";
            }
            if (this.countryCode == null) {
                missing += " countryCode";
            }
            if (this.dialCode == null) {
                missing += " dialCode";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_CountryDialCode(
                this.countryName,
                this.countryCode,
                this.dialCode);
        }
    }

}
