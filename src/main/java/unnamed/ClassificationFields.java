/*
 * Maps each fill classification to the fixed, unmodifiable list of view-node field classifications
 * that make it up. BaseClassifier uses these lists to select the nodes for a partition.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ClassificationFields {

    static final List<ViewNodeClassification> addressFields = Collections.unmodifiableList(
            Arrays.asList(
                    ViewNodeClassification.StreetAddress1,
                    ViewNodeClassification.StreetAddress2,
                    ViewNodeClassification.Suite,
                    ViewNodeClassification.City,
                    ViewNodeClassification.State,
                    ViewNodeClassification.ZipCode));

    /**
     * Expiration is listed both as one field and as separate month and year fields, so either form
     * on a page belongs to the card partition.
     */
    static final List<ViewNodeClassification> cardFields = Collections.unmodifiableList(
            Arrays.asList(
                    ViewNodeClassification.CardNumber,
                    ViewNodeClassification.Expiration,
                    ViewNodeClassification.ExpirationMonth,
                    ViewNodeClassification.ExpirationYear,
                    ViewNodeClassification.CardSecurityCode));

    static final List<ViewNodeClassification> credentialFields = Collections.unmodifiableList(
            Arrays.asList(
                    ViewNodeClassification.Username,
                    ViewNodeClassification.Password));


    /**
     * Phone partitions are built from this single field type.
     */
    static final List<ViewNodeClassification> phoneFields = Collections.unmodifiableList(
            Collections.singletonList(
                    ViewNodeClassification.PhoneNumber));

    /**
     * Covers Credential, Address, PaymentCard and PhoneNumber. None or null fails every comparison
     * and throws IllegalArgumentException, so callers must not ask for them. The returned lists
     * are shared and cannot be modified.
     */
    public static List<ViewNodeClassification> fieldsFor(FillClassification classification) {
        if (classification == FillClassification.Address) {
            return addressFields;
        } else if (classification == FillClassification.Credential) {
            return credentialFields;
        } else if (classification == FillClassification.PaymentCard) {
            return cardFields;
        } else if (classification == FillClassification.PhoneNumber) {
            return phoneFields;
        } else {
            throw new IllegalArgumentException("invalid classification type " + classification);
        }
    }


}
