/*
 * Holds the data of one autofill save: the classified view nodes, a dataset id, a fill
 * classification and client info. All four are set at construction and read through getters.
 * equals and hashCode compare all four fields, so requests with the same content count as equal.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;

import java.util.List;

class KeeperSaveRequest
{
    private List<ClassifiedViewNode> classifiedViewNodes;
    private String datasetId;
    private FillClassification fillClassification;
    private AutofillClientInfo autofillClientInfo;

    public KeeperSaveRequest(List<ClassifiedViewNode> classifiedViewNodes, String datasetId, FillClassification fillClassification, AutofillClientInfo autofillClientInfo) {
        this.classifiedViewNodes = classifiedViewNodes;
        this.datasetId = datasetId;
        this.fillClassification = fillClassification;
        this.autofillClientInfo = autofillClientInfo;
    }

    public List<ClassifiedViewNode> getClassifiedViewNodes() {
        return classifiedViewNodes;
    }

    public String getDatasetId() {
        return datasetId;
    }

    public FillClassification getFillClassification() {
        return fillClassification;
    }

    public AutofillClientInfo getAutofillClientInfo() {
        return autofillClientInfo;
    }

    @Override
    public String toString() {
        return "KeeperSaveRequest{" +
                ", classifiedViewNodes=" + classifiedViewNodes +
                ", datasetId='" + datasetId + '\'' +
                ", fillClassification=" + fillClassification +
                ", autofillClientInfo=" + autofillClientInfo +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeeperSaveRequest that = (KeeperSaveRequest) o;

        // classifiedViewNodes and autofillClientInfo are dereferenced without null checks, so
        // equals and hashCode need both non-null; only datasetId may be null.
        if (!classifiedViewNodes.equals(that.classifiedViewNodes)) return false;
        if (datasetId != null ? !datasetId.equals(that.datasetId) : that.datasetId != null) return false;
        // Compared by reference, not with equals.
        if (fillClassification != that.fillClassification) return false;
        return autofillClientInfo.equals(that.autofillClientInfo);

    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual 31 multiplier, so equal requests
        // hash alike; fillClassification must also be non-null here.
        int result = classifiedViewNodes.hashCode();
        result = 31 * result + (datasetId != null ? datasetId.hashCode() : 0);
        result = 31 * result + fillClassification.hashCode();
        result = 31 * result + autofillClientInfo.hashCode();
        return result;
    }
}
