/*
 * Holds the RemoteViews presentation, fill data list and authentication flag for one dataset,
 * built through its nested Builder. build hands the builder's own list to the dataset, so fill
 * data added to the builder afterwards also appears in datasets it already built.
 */
package unnamed;

import android.widget.RemoteViews;

import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeeperDataset {
    private final RemoteViews presentation;
    private final List<KeeperFillData> fillDataList;
    private final boolean authenticationRequired;

    private KeeperDataset(Builder builder) {
        this.presentation = builder.presentation;
        this.fillDataList = builder.fillData == null ? Collections.<KeeperFillData>emptyList() : builder.fillData;
        this.authenticationRequired = builder.authRequired;
    }

    RemoteViews getPresentation() {
        return presentation;
    }

    public List<KeeperFillData> getFillDataList() {
        return fillDataList;
    }

    boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    @Override
    public String toString() {
        return "KeeperDataset{" +
                "presentation=" + presentation +
                ", fillDataList=" + fillDataList +
                ", authenticationRequired=" + authenticationRequired +
                '}';
    }

    public static class Builder {
        private final RemoteViews presentation;
        private List<KeeperFillData> fillData;
        /**
         * Defaults to false, so a dataset needs no authentication unless this flag is set.
         */
        private boolean authRequired = false;

        public Builder(RemoteViews presentation) {
            this.presentation = presentation;
            this.fillData = new ArrayList<>();
        }

        public void setAuthenticationRequired(boolean authRequired) {
            this.authRequired = authRequired;
        }

        /**
         * Null fill data is dropped silently, so this path never adds null to the list.
         */
        public void addFillData(KeeperFillData fillData) {
            if (fillData != null)
                this.fillData.add(fillData);
        }

        public KeeperDataset build() {
            return new KeeperDataset(this);
        }
    }
}
