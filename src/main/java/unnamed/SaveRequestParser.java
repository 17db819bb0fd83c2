/*
 * Turns a list of SaveContexts into KeeperSaveRequests and splits them by fill classification into
 * credential requests and profile requests. Until parse() runs, both lists are empty. parse()
 * works once: it builds a request for each context, sorts it into one of the lists, and finally
 * merges the credential list through CredentialSaveRequestCombiner. Each request holds only the
 * classified view nodes whose autofill ids the filled partition names.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.autofill.FillContext;
import android.view.autofill.AutofillId;

import com.peldenia.android_apps.keeper.autofill.data.FilledPartition;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@TargetApi(Build.VERSION_CODES.O)
public class SaveRequestParser {
    private final List<SaveContext> saveContextList;
    private final ClassifiedViewNodeCreator classifiedViewNodeCreator;
    /**
     * Guards parse() so that a second call cannot add every request again.
     */
    private boolean parsed;
    private final String TAG = SaveRequestParser.class.getSimpleName();
    private List<KeeperSaveRequest> credentialRequests;
    private List<KeeperSaveRequest> profileRequests;

    public SaveRequestParser(List<SaveContext> saveContextList,
                             ClassifiedViewNodeCreator classifiedViewNodeCreator) {
        this.saveContextList = saveContextList;
        this.classifiedViewNodeCreator = classifiedViewNodeCreator;
        credentialRequests = new ArrayList<>();
        profileRequests = new ArrayList<>();
    }

    public void parse() {
        if (!parsed) {
            parsed = true;
            generateSaveRequests();
        }
    }

    private void generateSaveRequests() {
        for (SaveContext saveContext : saveContextList) {
            KeeperSaveRequest request = createKeeperSaveRequest(saveContext);

            // A request is built for every context, but one whose classification is neither
            // Credential nor a profile kind lands in no list and is dropped.
            if (isCredentialRequest(saveContext)) {
                credentialRequests.add(request);
            } else if (isProfileRequest(saveContext)) {
                profileRequests.add(request);
            }
        }

        // Combining runs after the loop so it sees all credential requests at once, and the result
        // is copied into a new ArrayList.
        combineCredentialSaveRequests();
    }

    private boolean isCredentialRequest(SaveContext saveContext) {
        return saveContext.getFilledPartition().getFillClassification() == FillClassification.Credential;
    }

    private boolean isProfileRequest(SaveContext saveContext) {
        FillClassification fillClassification = saveContext.getFilledPartition().getFillClassification();

        return isProfileClassification(fillClassification);
    }

    private void combineCredentialSaveRequests() {
        credentialRequests =
                new ArrayList<>(new CredentialSaveRequestCombiner(credentialRequests).combine());
    }

    /**
     * PhoneNumber counts as a profile request here, although SaveFlagCalculator gives it no save
     * flag.
     */
    private boolean isProfileClassification(FillClassification fillClassification) {
        return fillClassification == FillClassification.Address ||
                fillClassification == FillClassification.PhoneNumber ||
                fillClassification == FillClassification.PaymentCard;
    }

    private KeeperSaveRequest createKeeperSaveRequest(SaveContext saveContext) {
        // Classification is recomputed from the FillContext's AssistStructure for each context; no
        // nodes are shared between contexts.
        List<ClassifiedViewNode> classifiedViewNodes = getClassifiedViewNodes(saveContext.getFillContext());
        FilledPartition filledPartition = saveContext.getFilledPartition();

        logFilledPartition(filledPartition);

        // Starts mutable so optional nodes can still be appended when neither id list applies.
        List<ClassifiedViewNode> matchedNodes = new ArrayList<>();

        // Filled ids win over required ids, and required ids are used only when nothing was filled
        // in the request; optional ids are appended in either case. Example: filled [], required
        // [a, b] and optional [c] give the nodes for a and b, then c, each group in the order of
        // classifiedViewNodes.
        if (!filledPartition.getAutofillIdsFilledInRequest().isEmpty()) {
            List<AutofillId> autofillIds = filledPartition.getAutofillIdsFilledInRequest();
            matchedNodes = getClassifiedViewNodesByAutofillId(autofillIds, classifiedViewNodes);
        } else if (!filledPartition.getRequiredIdsInCurrentRequest().isEmpty()) {
            List<AutofillId> autofillIds = filledPartition.getRequiredIdsInCurrentRequest();
            matchedNodes = getClassifiedViewNodesByAutofillId(autofillIds, classifiedViewNodes);
        }

        // A node whose id is in both the chosen list and the optional list appears twice, while an
        // id repeated within one list still matches its node once.
        if (!filledPartition.getOptionalIdsInCurrentRequest().isEmpty()) {
            List<AutofillId> autofillIds = filledPartition.getOptionalIdsInCurrentRequest();
            matchedNodes.addAll(getClassifiedViewNodesByAutofillId(autofillIds, classifiedViewNodes));
        }

        return new KeeperSaveRequest(matchedNodes, filledPartition.getPartition(),
                filledPartition.getFillClassification(), saveContext.getSaveData());
    }

    private List<ClassifiedViewNode> getClassifiedViewNodesByAutofillId(
            List<AutofillId> autofillIds,
            List<ClassifiedViewNode> classifiedViewNodes) {

        // Result must stay mutable: optional ids are appended to it afterwards.
        return classifiedViewNodes.stream()
                .filter(classifiedViewNode -> autofillIds.contains(
                        classifiedViewNode.getViewNode().getAutofillId()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private List<ClassifiedViewNode> getClassifiedViewNodes(FillContext fillContext) {
        return classifiedViewNodeCreator.createClassifiedViewNodes(fillContext.getStructure());
    }

    private void logFilledPartition(FilledPartition filledPartition) {

    }

    public List<KeeperSaveRequest> getCredentialRequestsToSave() {
        return dbz.l(credentialRequests);
    }

    public List<KeeperSaveRequest> getProfileRequestsToSave() {
        return dbz.l(profileRequests);
    }
}
