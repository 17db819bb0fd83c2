/*
 * Wraps a node, its autofill value and classification, a record uid and presentation details into
 * a KeeperFillData, turning the presentation details into RemoteViews through the injected
 * factory. createFillData takes the fill classification and request id from the request, while
 * buildFillData accepts them directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.peldenia.android_apps.keeper.autofill.data.KeeperFillData;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

@TargetApi(26)
class FillDataFactory {
    private static final String TAG = "amj";
    private final RemoteViewFactory factory;

    FillDataFactory(RemoteViewFactory factory) {
        this.factory = factory;
    }

    KeeperFillData createFillData(FillRequest2 request, AssistStructure.ViewNode node, AutofillValue autofillValue, ViewNodeClassification classification, String recordUID, PresentationInfo presentation) {
        // A null value means there is nothing to fill, so no fill data is made;
        // RecordDatasetFactory filters these nulls out.
        if (autofillValue == null)
            return null;
        return buildFillData(request.getClassification(), request.getRequestId(), node, autofillValue, classification, recordUID, presentation);
    }

    KeeperFillData buildFillData(FillClassification fillClassification, String requestId, AssistStructure.ViewNode node, AutofillValue autofillValue, ViewNodeClassification classification, String recordUID, PresentationInfo presentation) {
        // Nodes without an autofill id also yield null, since the fill data needs an id to target
        // the value.
        if (autofillValue == null || node.getAutofillId() == null)
            return null;
        KeeperFillData.Builder fillDataBuilder = new KeeperFillData.Builder(node.getAutofillId(),
                autofillValue,
                classification,
                recordUID,
                fillClassification,
                requestId,
                createRemoteViews(presentation));
        return fillDataBuilder.build();
    }

    private RemoteViews createRemoteViews(PresentationInfo presentation) {
        return this.factory.createRemoteViews(presentation);
    }

}
