/*
 * Converts a KeeperDataset into a platform Dataset, setting one value and one presentation per
 * fill data. When an unlock IntentSender is given, each value is replaced by a blank value of the
 * same kind and the dataset requires that authentication. Without one, the stored values are
 * filled directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.IntentSender;
import android.service.autofill.Dataset;
import android.view.autofill.AutofillValue;

import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;

import java.time.Instant;
import java.util.List;

/**
 * Builds an Android Dataset class out of a KeeperDataset class.
 */
@TargetApi(26)
class DatasetBuilder {
    private static final String TAG = "alw";

    Dataset buildDataset(KeeperDataset keeperDataset) {
        return buildDataset(keeperDataset, null);
    }

    Dataset buildDataset(KeeperDataset keeperDataset, IntentSender unlockService) {
        // Null or empty input yields null, not an empty dataset.
        if (keeperDataset == null || keeperDataset.getFillDataList().isEmpty()) {
            return null;
        }
        Dataset.Builder dataBuilder = new Dataset.Builder(keeperDataset.getPresentation());
        List<KeeperFillData> fillDataList = keeperDataset.getFillDataList();
        for (int i = 0, n = fillDataList.size(); i < n; i++) {
            KeeperFillData fillData = fillDataList.get(i);
            AutofillValue autofillValue = unlockService == null ? fillData.getAutofillValue() : blankValue(fillData.getAutofillValue());
            dataBuilder.setValue(fillData.getAutofillId(), autofillValue, fillData.getPresentation());
            if (unlockService != null) {
                dataBuilder.setAuthentication(unlockService);
            }
            // Each pass replaces the id, so the built dataset carries the id made from the last
            // fill data's record uid and request id.
            dataBuilder.setId(DatasetIdBuilder.INSTANCE.generateDatasetId(fillData.getRecordUid(), fillData.getRequestId()));
        }
        return dataBuilder.build();
    }

    /**
     * Replacements by kind are empty text, list index 0, the current time for dates and false for
     * toggles; any other kind throws.
     */
    private AutofillValue blankValue(AutofillValue value) {
        AutofillValue autofillValue = null;
        if (value.isText()) {
            autofillValue = AutofillValue.forText("");
        } else if (value.isList()) {
            autofillValue = AutofillValue.forList(0);
        } else if (value.isDate()) {
            autofillValue = AutofillValue.forDate(Instant.now().toEpochMilli());
        } else if (value.isToggle()) {
            autofillValue = AutofillValue.forToggle(false);
        }
        if (autofillValue == null) {
            throw new IllegalArgumentException("invalid autofill value type");
        }
        return autofillValue;
    }

}
