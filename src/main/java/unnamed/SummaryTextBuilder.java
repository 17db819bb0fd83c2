/*
 * Picks the label for a save prompt from the kinds of data in a list of save requests, returning
 * null for a null or empty list.
 */
package unnamed;

import android.content.Context;

import java.util.List;

class SummaryTextBuilder {
    String buildSummary(Context context, List<KeeperSaveRequest> requests) {
        if (requests == null || requests.isEmpty()) {
            return null;
        }

        boolean hasUsername = false;
        boolean hasAddress = false;
        boolean hasPaymentCard = false;
        boolean hasPhone = false;
        // foundCount counts requests, not kinds, so two address requests also give the multiple
        // label.
        int foundCount = 0;
        int size = requests.size();
        for (int i = 0; i < size; i++) {
            KeeperSaveRequest request = requests.get(i);
            FillClassification classification = request.getFillClassification();
            // Requests with any other classification are not counted and set no flag.
            if (classification == FillClassification.Address) {
                foundCount++;
                hasAddress = true;
            } else if (classification == FillClassification.PaymentCard) {
                foundCount++;
                hasPaymentCard = true;
            } else if (classification == FillClassification.PhoneNumber) {
                foundCount++;
                hasPhone = true;
            } else if (classification == FillClassification.Credential) {
                foundCount++;
                hasUsername = true;
            }
        }

        // With at most one recognized request, only one flag can be set, so the order below only
        // selects its label; for example, one PaymentCard request gives foundCount 1 and the
        // payment card string.
        if (foundCount > 1) {
            return context.getString(R.string.autofill_list_item_save_multiple);
        } else if (hasAddress) {
            return context.getString(R.string.autofill_list_item_save_address);
        } else if (hasUsername) {
            return context.getString(R.string.autofill_list_item_save_account);
        } else if (hasPaymentCard) {
            return context.getString(R.string.autofill_list_item_save_payment_card);
        } else if (hasPhone) {
            return context.getString(R.string.autofill_list_item_save_phone_number);
        } else {
            return context.getString(R.string.autofill_list_item_save_multiple);
        }
    }
}
