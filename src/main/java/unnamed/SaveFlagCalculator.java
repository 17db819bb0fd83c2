/*
 * Turns a fill classification and the classified view nodes into a SaveInfo save-data-type
 * bitmask. Credential sets the USERNAME and PASSWORD bits only for node classifications actually
 * present. Address and PaymentCard each set one bit, and any other classification, such as
 * PhoneNumber, yields 0.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.autofill.SaveInfo;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class SaveFlagCalculator {

    public static int getSaveFlags(FillClassification fillClassification,
                                   List<ClassifiedViewNode> classifiedViewNodes) {

        int flags = 0;
        boolean isCredential = fillClassification == FillClassification.Credential;
        boolean hasPassword = isCredential
                && hasClassification(classifiedViewNodes, ViewNodeClassification.Password);
        boolean hasUsername = isCredential
                && hasClassification(classifiedViewNodes, ViewNodeClassification.Username);
        boolean isAddress = fillClassification == FillClassification.Address;
        boolean isPaymentCard = fillClassification == FillClassification.PaymentCard;

        // Example: a Credential partition with a Password node but no Username node gives
        // SAVE_DATA_TYPE_PASSWORD alone; one with neither gives 0.
        if (isCredential) {
            flags |= hasUsername ? SaveInfo.SAVE_DATA_TYPE_USERNAME : 0;
            flags |= hasPassword ? SaveInfo.SAVE_DATA_TYPE_PASSWORD : 0;
        }

        flags |= isAddress ? SaveInfo.SAVE_DATA_TYPE_ADDRESS : 0;
        flags |= isPaymentCard ? SaveInfo.SAVE_DATA_TYPE_CREDIT_CARD : 0;

        return flags;
    }

    private static boolean hasClassification(
            List<ClassifiedViewNode> classifiedViewNodes,
            final ViewNodeClassification classification) {

        // anyMatch is false on an empty list, so no nodes means no credential bits.
        return classifiedViewNodes
                .stream()
                .anyMatch(classifiedViewNode -> classifiedViewNode.getClassification() == classification);
    }
}
