/*
 * Holds the attributes of the node being examined, loaded by update from an AccessibilityNodeInfo
 * or from a JSON description. The card, credential and URL detectors built at construction read
 * those attributes back through the package getters. A caller must therefore call update before
 * check or tryFillAll, or the detectors test the previous node. Nodes the card detectors claim are
 * collected in nodesByKey. Most other public methods pass straight through to the credential
 * tracker, the URL filler or the expiry detector.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FillSessionState implements FieldDetector {
    private Context context;
    private boolean fillPending;
    private AccessibilityEvent event;
    private String value;
    private String viewId;
    private String contentDescription;
    private String className;
    private String packageName;
    private boolean password;
    private int nodeCount;
    private AccessibilityNodeInfo currentNode;
    private List<NodeSummary> nodeSummaries = new ArrayList<>();
    private FieldDetector2 stateTracker;
    /**
     * Nodes matched by tryFillAll are stored under fixed field keys such as "expiration_date". A
     * later match for the same key replaces the earlier node.
     */
    private Map<String, AccessibilityNodeInfo> nodesByKey = new HashMap<>();
    private int fieldCount;
    private ExpirationFieldDetector expiryDetector;
    private CardNameFieldDetector nameDetector;
    private CardNumberFieldDetector numberDetector;
    private CvvFiller cvvDetector;
    private CredentialFieldTracker generalDetector;
    private UrlFiller queryDetector;
    private FillReporter reporter;
    /**
     * Field initializers run before the constructor body, so initDetectors hands this card to
     * every card detector. All of them share one instance, read once per session.
     */
    private PaymentCard card = PaymentCardStore.INSTANCE.getPaymentCard();
    private AccessibilityNodeInfo rootNode;

    public FillSessionState(Context context, AccessibilityEvent event, boolean focused, String logId) {
        this.context = context;
        this.event = event;
        // The state tracker gets this session together with the focus flag and log id. The
        // detectors call getStateTracker while matching.
        this.stateTracker = new FieldDetector2(this, focused, logId);
        this.reporter = new FillReporter(this);
        initDetectors();
    }

    /**
     * Anything that is not a JSONObject is cast to AccessibilityNodeInfo, so another type throws
     * ClassCastException. A null argument reaches updateFromNode and throws NullPointerException.
     */
    public void update(Object object) {
        if (object instanceof JSONObject) {
            updateFromJson((JSONObject) object);
        } else {
            updateFromNode((AccessibilityNodeInfo) object);
        }
    }

    private void initDetectors() {
        expiryDetector = new ExpirationFieldDetector(this, card);
        nameDetector = new CardNameFieldDetector(this, card);
        numberDetector = new CardNumberFieldDetector(this, card);
        cvvDetector = new CvvFiller(this, card);
        generalDetector = new CredentialFieldTracker(this, context, event);
        queryDetector = new UrlFiller(this);
    }

    public Context getContext() {
        return context;
    }

    public FieldDetector2 getStateTracker() {
        return stateTracker;
    }

    public FillReporter getReporter() {
        return reporter;
    }


    void putNode(String id, AccessibilityNodeInfo node) {
        nodesByKey.put(id, node);
    }

    public Map<String, AccessibilityNodeInfo> getNodesByKey() {
        return nodesByKey;
    }

    private void incrementNodeCount() {
        nodeCount++;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public void setCurrentNode(AccessibilityNodeInfo node) {
        this.currentNode = node;
    }

    public AccessibilityNodeInfo getCurrentNode() {
        return currentNode;
    }

    void setFillPending(boolean fillPending) {
        this.fillPending = fillPending;
    }

    boolean isFillPending() {
        return this.fillPending;
    }

    public void addNodeSummary(String className, boolean isPassword, int childCount) {
        nodeSummaries.add(new NodeSummary(className, isPassword, childCount));
    }

    public void incrementFieldCount() {
        this.fieldCount++;
    }

    boolean isAwaitingQuery() {
        return queryDetector.isFilled();
    }

    public List<NodeSummary> getNodeSummaries() {
        return nodeSummaries;
    }

    boolean matchesPrimary(AccessibilityNodeInfo node) {
        return generalDetector.handleNode(node);
    }

    boolean matchesSecondary(AccessibilityNodeInfo node) {
        return queryDetector.tryFillUrl(node);
    }

    @Override
    public void check(AccessibilityNodeInfo node) {
        // Only the expiry detector receives the node; the others get null. The name and number
        // detectors ignore the argument and read the session's fields instead.
        expiryDetector.check(node);
        nameDetector.check(null);
        numberDetector.check(null);
        cvvDetector.check(null);
        generalDetector.check(null);
        queryDetector.check((AccessibilityNodeInfo) null);
    }

    public boolean tryFillAll(String data, AccessibilityNodeInfo node) {
        // The || chain stops at the first detector that matches, so the detectors are tried in the
        // order expiry, name, number, then cvv, and the first match claims the node under its own
        // fixed key. For example, a node whose text contains "expiration date" is stored as
        // "expiration_date", and the name detector is never asked.
        return expiryDetector.tryFill("expiration_date", node) ||
                nameDetector.tryFill("name_on_card", node) ||
                numberDetector.tryFill("credit_card_number", node) ||
                cvvDetector.tryFill("ccv", node);
    }

    int computeScore() {
        // The score is the credential tracker's group count plus its match count. On devices whose
        // Build.MODEL contains either listed substring, the URL filler's fill count is added as
        // well.
        int score = generalDetector.getGroupCount() + generalDetector.getMatchCount();
        if (Build.MODEL.contains("G800") || Build.MODEL.contains("P907")) {
            return (score + queryDetector.getFillCount());
        } else {
            return score;
        }
    }

    public void setPrimaryFlag(boolean detected) {
        generalDetector.setUsernameHit(detected);
    }

    public void setSecondaryFlag(boolean detected) {
        generalDetector.setPasswordHit(detected);
    }

    public void setQueryText(String value) {
        queryDetector.setUrl(value);
    }

    public String getQueryText() {
        return queryDetector.getUrl();
    }

    public boolean isPrimaryEnabled() {
        return generalDetector.isUsernameHit();
    }

    public boolean isSecondaryEnabled() {
        return generalDetector.isPasswordHit();
    }

    public boolean isTertiaryEnabled() {
        return generalDetector.isSlotsFull();
    }

    public AccessibilityNodeInfo[] getSelectedNodes() {
        return generalDetector.getNodes();
    }

    public boolean clickMonthNode() {
        return expiryDetector.clickMonthNode();
    }

    public boolean clickYearNode() {
        return expiryDetector.clickYearNode();
    }

    String getValue() {
        return value;
    }

    String getContentDescriptionText() {
        return contentDescription;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    String getViewId() {
        return viewId;
    }

    public boolean isPassword() {
        return password;
    }

    /**
     * The class name comes from a string resource, not from the JSON. viewId is not touched, so it
     * keeps the previous node's id, or null. A missing key gives "" for the strings and false for
     * the password flag.
     */
    private void updateFromJson(JSONObject objectWithInfo) {
        this.className = context.getString(2131755526);
        incrementNodeCount();
        this.value = objectWithInfo.optString("value", "");
        this.contentDescription = objectWithInfo.optString("placeholder", "");
        this.packageName = objectWithInfo.optString("packageName", "");
        this.password = objectWithInfo.optBoolean("password", false);
    }

    /**
     * Each missing attribute becomes "", so after this call the getters return non-null strings.
     * nodeCount counts updates from both sources.
     */
    public void updateFromNode(AccessibilityNodeInfo node) {
        incrementNodeCount();
        this.value = node.getText() != null ? node.getText().toString() : "";
        this.contentDescription = node.getContentDescription() != null ? node.getContentDescription().toString() : "";
        this.className = node.getClassName() != null ? node.getClassName().toString() : "";
        this.packageName = node.getPackageName() != null ? node.getPackageName().toString() : "";
        this.viewId = node.getViewIdResourceName() != null ? node.getViewIdResourceName() : "";
        this.password = node.isPassword();
    }

    public void setRootNode(AccessibilityNodeInfo rootNode) {
        this.rootNode = rootNode;
    }

    AccessibilityNodeInfo getRootNode() {
        return rootNode;
    }
}
