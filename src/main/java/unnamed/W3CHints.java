/*
 * Holds string constants for W3C autofill token names, used when comparing a node's autofill
 * hints, as with the username token in the username check.
 */
package unnamed;

/*
    String constants that reference W3C autofill hints.
 */
public final class W3CHints {
    /**
     * Shared instance of a nested class that has no members and a private constructor, so within
     * this code this field is the only instance created.
     */
    public static final W3CHintsCompanion COMPANION = new W3CHintsCompanion();
    public static final String NAME = "name";
    public static final String GIVEN_NAME = "given-name";
    public static final String FAMILY_NAME = "family-name";
    public static final String USERNAME = "username";
    public static final String STREET_ADDRESS = "street-address";
    public static final String ADDRESS_LINE1 = "address-line1";
    public static final String ADDRESS_LINE2 = "address-line2";
    public static final String POSTAL_CODE = "postal-code";
    public static final String CC_NAME = "cc-name";
    public static final String CC_NUMBER = "cc-number";
    public static final String CC_EXPIRATION = "cc-exp";
    public static final String CC_EXPIRATION_MONTH = "cc-exp-month";
    public static final String CC_EXPIRATION_YEAR = "cc-exp-year";
    public static final String CC_CSC = "cc-csc";
    public static final String TEL = "tel";
    public static final String EMAIL = "email";

    public static final class W3CHintsCompanion {
        private W3CHintsCompanion() {
        }
    }
}
