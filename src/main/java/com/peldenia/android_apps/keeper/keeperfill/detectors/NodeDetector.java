/*
 * Holds the fields of the one node currently being scanned and coordinates the detectors that
 * classify it. A caller loads a node with populateNodeFields, from either an AccessibilityNodeInfo
 * or a JSON description, then calls detect or addNodeReference. Each sub-detector reads the loaded
 * fields back through the getters and reports into shared state here, such as the payment flag and
 * the payment-node map. Across a scan it also tallies nodes, invalid texts and potential web
 * containers, and it keeps a class summary. The current payment card is fetched once per instance
 * and shared by all four payment detectors.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.util.AccessibilityNodeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NodeDetector implements NodeScannerDetector, Populate {
   private final Context context;
   private String infoText;
   private String contentText;
   private String hintText;
   private String classname;
   private String packageName;
   private String viewIdResName;
   private boolean isPassword;
   private AccessibilityNodeInfo lastEditText;
   private AccessibilityNodeInfo editableFocusedNode;
   private AccessibilityEvent event;
   private NodeValidator nodeValidator;
   private NodeDetectorLogger logger;
   private int nodeCount;
   private UserAndPasswordDetector userAndPasswordDetector;
   private UrlDetector urlDetector;
   private ExpirationDateDetector expirationDateDetector;
   private CardHolderNameDetector cardHolderNameDetector;
   private CreditCardNumberDetector creditCardNumberDetector;
   private SecurityCodeDetector securityCodeDetector;
   private boolean paymentInfoNode;
   private final PaymentCard currentPaymentCard;

   private List<NodeClass> nodeClassSummary = new ArrayList<>();

   private int invalidTextCount;
   private int potentialWebContainerCount;
   private boolean hasEmptyWebContainer;

   private Map<String, AccessibilityNodeInfo> paymentInfoNodes = new HashMap<>();

   public NodeDetector(Context context, AccessibilityEvent event, boolean isHtcBrowserFastFill, String viewIdResName) {
      this.context = context;
      this.event = event;
      // Must be assigned before initDetectors runs; otherwise the payment detectors would receive
      // null and skip card matching.
      currentPaymentCard = FastFillPaymentCardManager.INSTANCE.getCurrentPaymentCard(context);

      nodeValidator = new NodeValidator(this, isHtcBrowserFastFill, viewIdResName);
      logger = new NodeDetectorLogger(this);

      initDetectors();
   }


   @Override
   public void populateNodeFields(Object node) {
      if (node instanceof JSONObject) {
         populateNodeFields((JSONObject) node);
      } else {
         populateNodeFields((AccessibilityNodeInfo) node);
      }
   }

   private void initDetectors() {
      expirationDateDetector = new ExpirationDateDetector(context, this, currentPaymentCard);
      cardHolderNameDetector = new CardHolderNameDetector(this, currentPaymentCard);
      creditCardNumberDetector = new CreditCardNumberDetector(this, currentPaymentCard);
      securityCodeDetector = new SecurityCodeDetector(this, currentPaymentCard);
      userAndPasswordDetector = new UserAndPasswordDetector(this, context, event);
      urlDetector = new UrlDetector(this);
   }

   public Context context() {
      return context;
   }

   public NodeValidator validator() {
      return nodeValidator;
   }

   public NodeDetectorLogger logger() {
      return logger;
   }

   /**
    * Values are replaced, not accumulated, so a later node stored under the same key supersedes
    * the earlier one.
    */
   void addPaymentInfoNode(String focusedEventNodeViewId, AccessibilityNodeInfo nodeInfo) {
      paymentInfoNodes.put(focusedEventNodeViewId, nodeInfo);
   }

   /**
    * Returns the live map, so callers see later additions and their changes reach this detector.
    */
   public Map<String, AccessibilityNodeInfo> getPaymentInfoNodes() {
      return paymentInfoNodes;
   }

   private void incrementNodeCount() {
      nodeCount++;
   }

   public int getNodeCount() {
      return nodeCount;
   }

   public void setEditableFocusedNode(AccessibilityNodeInfo editableFocusedNode) {
      this.editableFocusedNode = editableFocusedNode;
   }

   public AccessibilityNodeInfo getEditableFocusedNode() {
      return editableFocusedNode;
   }

   void setEventNodePaymentInfo(boolean paymentInfo) {
      // Detectors pass true on a match and nothing here resets it, so one matching node keeps it
      // true for this instance unless a caller passes false.
      this.paymentInfoNode = paymentInfo;
   }

   boolean isEventPaymentInfoNode() {
      return paymentInfoNode;
   }

   public void addClass(String className, boolean isPassword, int childCount) {
      nodeClassSummary.add(new NodeClass(className, isPassword, childCount));
   }

   public void addInvalidTextCount() {
      invalidTextCount++;
   }

   int getInvalidTextCount() {
      return invalidTextCount;
   }

   void addPotentialWebContainerCount() {
      potentialWebContainerCount++;
   }

   void setContainsEmptyWebContainer() {
      hasEmptyWebContainer = true;
      // Finding an empty web container discards the potential-container tally; later increments
      // count afresh from zero.
      potentialWebContainerCount = 0;
   }

   boolean hasEmptyWebContainer() {
      return hasEmptyWebContainer;
   }

   int getPotentialWebContainerCount() {
      return potentialWebContainerCount;
   }

   boolean isEventNodeUrl() {
      return urlDetector.isEventNodeUrl();
   }

   public List<NodeClass> getNodeClassSummary() {
      return nodeClassSummary;
   }

   boolean hasUsernameOrPasswordField(AccessibilityNodeInfo node) {
      return userAndPasswordDetector.hasUsernameOrPasswordField(node);
   }

   boolean hasSpecialUrl(AccessibilityNodeInfo source) {
      return urlDetector.hasSpecialUrl(source);
   }

   @Override
   public void detect(AccessibilityNodeInfo nodeInfo) {
      // All six detectors run without short-circuiting. Only the expiration detector gets the
      // node, since it keeps spinner references and clicks menu items; the others work from the
      // populated fields.
      expirationDateDetector.detect(nodeInfo);
      cardHolderNameDetector.detect(null);
      creditCardNumberDetector.detect(null);
      securityCodeDetector.detect(null);
      userAndPasswordDetector.detect(null);
      urlDetector.detect(null);
   }

   @Override
   public boolean addNodeReference(String focusedEventNodeViewId, AccessibilityNodeInfo nodeInfo) {
      // The || chain stops at the first detector that claims the node, so later detectors,
      // including their flag-setting detect, do not run for it. Each detector files under its own
      // fixed key, so the map holds at most one node per card field, the last one matched.
      return expirationDateDetector.addNodeReference("expiration_date", nodeInfo)
            || cardHolderNameDetector.addNodeReference("name_on_card", nodeInfo)
            || creditCardNumberDetector.addNodeReference("credit_card_number", nodeInfo)
            || securityCodeDetector.addNodeReference("ccv", nodeInfo);
   }

   int getTotalValidNodeCount() {
      int validNodeCount = getUserNameCount() + getPasswordCount();

      // On device models whose name contains "G800" or "P907", URL fields also count; for example
      // 1 username, 1 password and 1 URL give 2 elsewhere but 3 on those models.
      if (Build.MODEL.contains("G800") || Build.MODEL.contains("P907")) {
         validNodeCount += getUrlCount();
      }

      return validNodeCount;
   }

   int getUserNameCount() {
      return userAndPasswordDetector.getUserNameCount();
   }

   int getPasswordCount() {
      return userAndPasswordDetector.getPasswordCount();
   }

   int getUrlCount() {
      return urlDetector.getUrlCount();
   }

   public void setEventNodeIsUser(boolean isUserName) {
      userAndPasswordDetector.setEventNodeIsUser(isUserName);
   }

   public void setEventNodeIsPassword(boolean isPassword) {
      userAndPasswordDetector.setEventNodeIsPassword(isPassword);
   }

   public void setUrl(String url) {
      urlDetector.setUrl(url);
   }

   public String getUrl() {
      return urlDetector.getUrl();
   }

   public boolean isEventNodePassword() {
      return userAndPasswordDetector.isEventNodePassword();
   }

   public boolean isEventNodeUser() {
      return userAndPasswordDetector.isEventNodeUser();
   }

   public boolean isChangePasswordForm() {
      return userAndPasswordDetector.isChangePasswordForm();
   }

   public AccessibilityNodeInfo[] getChangePasswordNodes() {
      return userAndPasswordDetector.getChangePasswordNodes();
   }

   public boolean expandExpirationDaySpinner() {
      return expirationDateDetector.expandExpirationDaySpinner();
   }

   public boolean expandExpirationYearSpinner() {
      return expirationDateDetector.expandExpirationYearSpinner();
   }

   String getInfoText() {
      return infoText;
   }

   String getContentText() {
      return contentText;
   }

   String getHintText() {
      return hintText;
   }

   public String getClassName() {
      return classname;
   }

   public String getPackageName() {
      return packageName;
   }

   String getViewIdResName() {
      return viewIdResName;
   }

   public boolean isPassword() {
      return isPassword;
   }

   private void populateNodeFields(JSONObject node) {
      // Every JSON node reports the edit-text class name from resources, since the JSON itself
      // carries no class.
      String contentDescription = context.getString(R.string.editTextClassName);
      incrementNodeCount();
      // Missing keys become "" rather than null. hintText and viewIdResName are cleared to "".
      infoText = node.optString(JsonNode.text, "");
      hintText = "";
      viewIdResName = "";
      contentText = node.optString(JsonNode.contentDescription, "");
      classname = contentDescription;
      packageName = node.optString(JsonNode.packageName, "");
      isPassword = node.optBoolean(JsonNode.password, false);
   }

   public void populateNodeFields(AccessibilityNodeInfo node) {
      AccessibilityNodeHelper accessibilityNodeHelper = new AccessibilityNodeHelper(node);
      incrementNodeCount();
      // All fields are overwritten on each call, so the getters only describe the most recently
      // loaded node.
      infoText = accessibilityNodeHelper.getText();
      contentText = accessibilityNodeHelper.getContentText();
      hintText = accessibilityNodeHelper.getHintText();
      classname = accessibilityNodeHelper.getClassName();
      packageName = accessibilityNodeHelper.getPackageName();
      viewIdResName = accessibilityNodeHelper.getViewIdResourceName();
      isPassword = node.isPassword();
   }

   public void setLastEditText(AccessibilityNodeInfo lastEditText) {
      this.lastEditText = lastEditText;
   }

   AccessibilityNodeInfo getLastEditText() {
      return lastEditText;
   }

   /**
    * JSON keys read by the JSON overload: the node text comes from "value" and the content
    * description from "placeholder".
    */
   public interface JsonNode {
      String text = "value";
      String contentDescription = "placeholder";
      String packageName = "packageName";
      String password = "password";
   }
}
