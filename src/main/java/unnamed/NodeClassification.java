/*
 * Holds one classifier's output before ordering: the fill classification, its nodes, the client
 * info and the request id. FillResultBuilder keys, orders and numbers these. toString labels the
 * object UnorderedRequestClassification.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.AutofillClientInfo;

import java.util.List;

class NodeClassification {
    private final FillClassification fillClassification;
    /**
     * Taken straight from the partition; FillResultBuilder checks node membership against this
     * list.
     */
    private final List<ClassifiedViewNode> viewNodes;
    private final AutofillClientInfo clientInfo;
    private final int requestId;

    NodeClassification(FillClassification fillClassification, List<ClassifiedViewNode> viewNodes, AutofillClientInfo clientInfo, int requestId) {
        this.fillClassification = fillClassification;
        this.viewNodes = viewNodes;
        this.clientInfo = clientInfo;
        this.requestId = requestId;
    }

    FillClassification getFillClassification() {
        return fillClassification;
    }

    List<ClassifiedViewNode> getViewNodes() {
        return viewNodes;
    }

    public AutofillClientInfo getClientInfo() {
        return clientInfo;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "UnorderedRequestClassification{" +
                "fillClassification=" + fillClassification +
                ", classifiedViewNodes=" + viewNodes +
                ", autofillClientInfo=" + clientInfo +
                ", fillRequestId=" + requestId +
                '}';
    }

}
