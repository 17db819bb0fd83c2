/*
 * Classifies the current node as a password or username field from the NodeDetector's cached
 * texts, the event's password flag and keyword lists, some taken from resources and the current
 * record's login. detect sets event-node flags, checking password before username;
 * hasUsernameOrPasswordField counts fields during a scan, checking username first, and gathers
 * change-password candidates. Counters, flags and the change-password state persist across calls
 * on one instance.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;

public class UserAndPasswordDetector implements NodeScannerDetector {

  private static final String TAG = "UserAndPasswordDetector";
  private final NodeDetector nodeDetector;
  private boolean eventNodePassword;
  private boolean eventNodeUser;
  private boolean changePasswordForm;
  private int changePasswordNodeCount;
  /**
   * Password nodes in scan order; the form flag stops filling at three, which keeps the index in
   * bounds.
   */
  private AccessibilityNodeInfo[] changePasswordNodes = new AccessibilityNodeInfo[3];
  private int usernameCount;
  private int passwordCount;
  private Context context;
  private AccessibilityEvent event;

  UserAndPasswordDetector(NodeDetector nodeDetector, Context context, AccessibilityEvent event) {
    this.nodeDetector = nodeDetector;
    this.context = context;
    this.event = event;
  }

  void setEventNodeIsUser(boolean eventNodeUser) {
    // Only true counts a username; false just clears the flag.
    if (eventNodeUser) addUserNameCount();
    this.eventNodeUser = eventNodeUser;
  }

  boolean isEventNodeUser() {
    return eventNodeUser;
  }

  boolean isEventNodePassword() {
    return eventNodePassword;
  }

  void setEventNodeIsPassword(boolean eventNodePassword) {
    if (eventNodePassword) addPasswordCount();
    this.eventNodePassword = eventNodePassword;
  }

  private void addUserNameCount() {
    ++usernameCount;
    // Any username restarts the change-password run, e.g. password, username, password, password
    // leaves only two collected.
    changePasswordNodeCount = 0;
  }

  private void addPasswordCount() {
    ++passwordCount;
  }

  int getPasswordCount() {
    return passwordCount;
  }

  int getUserNameCount() {
    return usernameCount;
  }

  boolean isChangePasswordForm() {
    return changePasswordForm;
  }

  AccessibilityNodeInfo[] getChangePasswordNodes() {
    return changePasswordForm ? changePasswordNodes : null;
  }

  // Three password fields with no username field in between form a change-password form.
  private void addChangePasswordNode(AccessibilityNodeInfo node) {
    // Once the form is found, later password nodes are ignored.
    if (changePasswordForm) return;

    changePasswordNodes[changePasswordNodeCount] = node;
    ++changePasswordNodeCount;

    if (changePasswordNodeCount == 3) {
      changePasswordForm = true;
    }
  }

  private boolean isPasswordNode() {
    try {
      // The special-scenario text and the detector's password flag accept before the class and
      // invalid-text filters apply.
      if (FastFillUtil.isSpecialPasswordScenario(nodeDetector.getInfoText())) return true;
      if (nodeDetector.isPassword()) return true;
      if (!nodeDetector.validator().nodeInfoClassNameValidated()) return false;
      if (nodeDetector.validator().nodeInfoContainsInvalidText()) return false;
      if (TextUtils.isEmpty(nodeDetector.getInfoText()) &&
        TextUtils.isEmpty(nodeDetector.getContentText()) &&
        TextUtils.isEmpty(nodeDetector.getHintText())) return false;

      // The third key is a localized resource string.
      String[] passKeys = new String[]{"password", "passcode", context.getString(R.string.password)};

      if (FastFillUtil.containsKeywords(nodeDetector.getContentText(), passKeys)) return true;
      if (FastFillUtil.containsKeywords(nodeDetector.getInfoText(), passKeys)) return true;
      if (FastFillUtil.containsKeywords(nodeDetector.getHintText(), passKeys)) return true;
    } catch (NullPointerException ignored) {}
    return false;
  }

  @Override
  public void detect(AccessibilityNodeInfo node) {
    // The password flag comes from the event given at construction, not from this node; password
    // wins over username.
    if (event.isPassword() || isPasswordNode()) {
      setEventNodeIsPassword(true);
    } else if (isUserNode()) {
      setEventNodeIsUser(true);
    }
  }

  boolean hasUsernameOrPasswordField(AccessibilityNodeInfo nodeInfo) {
    if (isUserNode()) {
      addUserNameCount();
      return true;
    } else if (isPasswordNode()) {
      // A password field found while the last edit text is focused and no username has been seen
      // marks the event node as user; that also resets the change-password run before this node is
      // added.
      if (nodeDetector.getLastEditText() != null && nodeDetector.getLastEditText().isFocused() &&
        getUserNameCount() == 0)
        setEventNodeIsUser(true);
      addPasswordCount();
      addChangePasswordNode(nodeInfo);
      return true;
    }

    return false;
  }

  private boolean isUserNode() {
    try {
      // Special-scenario info text accepts before any filter runs.
      if (FastFillUtil.isSpecialUserScenario(nodeDetector.getInfoText()))
        return true;
      if (!nodeDetector.validator().nodeInfoClassNameValidated())
        return false;
      if (nodeDetector.validator().nodeInfoContainsInvalidText())
        return false;
      if (StringUtil.isBlank(nodeDetector.getInfoText()) &&
        StringUtil.isBlank(nodeDetector.getContentText()) &&
        StringUtil.isBlank(nodeDetector.getHintText()))
        return false;

      // The current record's trimmed login found in any text marks a username field, unless the
      // info text contains "search".
      if (FastFillRecordManagement.getCurrentRecord() != null) {
        String[] currentRecordKeywords = {FastFillRecordManagement.getLogin(FastFillRecordManagement.getCurrentRecord()).trim()};
        if ((FastFillUtil.containsKeywords(nodeDetector.getInfoText(), currentRecordKeywords) ||
          FastFillUtil.containsKeywords(nodeDetector.getContentText(), currentRecordKeywords) ||
          FastFillUtil.containsKeywords(nodeDetector.getHintText(), currentRecordKeywords)) &&
          (nodeDetector.getInfoText() == null || !nodeDetector.getInfoText().toLowerCase().contains("search")))
          return true;
      }
      // Includes card labels such as card number and security code, so card fields also count as
      // username fields here.
      String[] userKeys = new String[]
        {"username", "email", "login", "online id", "servicelogin", "create account", "add your account", "user id", context.getString(R.string.Username),
          "name on card", "card number", "cardholder name", "security code", "ccv", context.getString(R.string.Email), context.getString(R.string.Email_label),
          context.getString(R.string.secret1_header), context.getString(R.string.secret1_override)};

      // The first text holding a keyword decides: containing "compose" rejects it instead of
      // trying the next text.
      if (FastFillUtil.containsKeywords(nodeDetector.getContentText(), userKeys)) {
        return !nodeDetector.getContentText().toLowerCase().contains("compose");
      }
      if (FastFillUtil.containsKeywords(nodeDetector.getInfoText(), userKeys)) {
        return !nodeDetector.getInfoText().toLowerCase().contains("compose");
      }
      if (FastFillUtil.containsKeywords(nodeDetector.getHintText(), userKeys)) {
        return !nodeDetector.getHintText().toLowerCase().contains("compose");
      }
    } catch (NullPointerException ignored) {}
    return false;
  }

  @Override
  public boolean addNodeReference(String fieldId, AccessibilityNodeInfo node) {
    return false;
  }

}
