/*
 * Kinds of data a fill request can be classified as; None marks no fillable kind.
 */
package unnamed;

public enum FillClassification {
    Credential,
    Address,
    PaymentCard,
    PhoneNumber,
    None
}
