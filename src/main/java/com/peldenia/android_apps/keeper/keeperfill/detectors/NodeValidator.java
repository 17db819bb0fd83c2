/*
 * Answers yes/no questions about the node currently loaded into a shared NodeDetector: whether its
 * class is an editable text widget, whether its text looks like browser chrome, whether it is a
 * web container, and whether a scan should stop. Most checks read the detector's cached class name
 * and texts rather than the node, so the detector must hold the current node's values before they
 * run. The browser flag and URL fixed at construction gate the browser-only checks. Result checks
 * combine the detectors' counters and event flags.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.OnKeeperRadioButtonListener;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;

public class NodeValidator {

  private static final String TAG = "NodeValidator";
  /**
   * Fixed at construction from getMaxNodesToScan (1000); shouldStopScanning ends a scan once the
   * detector's node count exceeds it.
   */
  private final int maxNodesToScan;
  private final NodeDetector nodeDetector;
  private final boolean isBrowser;
  private final String browserUrl;
  private static final int MAX_NODES_TO_SCAN = 1000;

  NodeValidator(NodeDetector nodeDetector, boolean isBrowser, String browserUrl) {
    this.nodeDetector = nodeDetector;
    this.isBrowser = isBrowser;
    this.browserUrl = browserUrl;
    maxNodesToScan = getMaxNodesToScan();
  }

  /**
   * Needs a non-blank class name and a context, then an exact match against one of four class
   * names from string resources, so a widget reporting any other class name fails.
   */
  public boolean nodeInfoClassNameValidated() {
    boolean classNameOk = !StringUtil.isBlank(nodeDetector.getClassName()) && nodeDetector.context() != null;
    return classNameOk &&
      (nodeDetector.getClassName().equals(nodeDetector.context().getString(R.string.editTextClassName))
        || nodeDetector.getClassName().equals(nodeDetector.context().getString(R.string.autoCompleteClassName))
        || nodeDetector.getClassName().equals(nodeDetector.context().getString(R.string.webTextViewClassName))
        || nodeDetector.getClassName().equals(nodeDetector.context().getString(R.string.multiAutoCompleteClassName)));
  }

  /**
   * Both class and package must match exactly; a null in either gives false.
   */
  boolean isHtcBrowserSpecialCase() {
    return nodeDetector.getClassName() != null && nodeDetector.getPackageName() != null &&
      (nodeDetector.getClassName().equals("android.widget.TextView") &&
        nodeDetector.getPackageName().equals("com.htc.sense.browser"));
  }

  /**
   * Always false outside a browser; inside one, any of the three cached texts flagged by
   * containsInvalidText is enough.
   */
  boolean nodeInfoContainsInvalidText() {
    return isBrowser && (containsInvalidText(nodeDetector.getInfoText()) ||
      containsInvalidText(nodeDetector.getContentText()) ||
      containsInvalidText(nodeDetector.getHintText()));
  }

  private boolean containsInvalidText(String text) {
    if (!StringUtil.isBlank(text)) {
      return text.contains("URL")
        || FastFillUtil.containsKeywords(text, "compose", "compose email", "search", "http", "www", " edit.", " editing.")
        || (browserUrl != null && browserUrl.contains(text));
    }

    return false;
  }

  /**
   * Mixes the live node's text and content description with the detector's cached texts; a browser
   * editable node with neither text nor description counts as invalid.
   */
  public boolean isInvalidBrowserInputNode(AccessibilityNodeInfo nodeInfo) {
    return isBrowser && nodeInfoClassNameValidated() &&
      ((TextUtils.isEmpty(nodeInfo.getText()) && TextUtils.isEmpty(nodeInfo.getContentDescription())) || nodeInfoContainsInvalidText());
  }

  /**
   * True for a node whose view id contains that container id, or for a childless
   * WebView/FrameLayout in a browser; null is false.
   */
  boolean hasWebContainerWithContent(AccessibilityNodeInfo nodeInfo) {
    if (nodeInfo == null) return false;
    else if (nodeInfo.getViewIdResourceName() != null && nodeInfo.getViewIdResourceName().contains("sbrowser_content_container"))
      return true;
    else if (isWebContainerClass() && isNodeEmpty(nodeInfo)) return true;

    return false;
  }

  boolean isWebContainerClass() {
    return isBrowser && !StringUtil.isBlank(nodeDetector.getClassName()) &&
      (nodeDetector.getClassName().contentEquals(nodeDetector.context().getString(R.string.webViewClassName)) ||
        nodeDetector.getClassName().contentEquals(nodeDetector.context().getString(R.string.frameLayoutClassName)));
  }

  /**
   * A null node counts as empty.
   */
  boolean isNodeEmpty(AccessibilityNodeInfo nodeInfo) {
    return nodeInfo == null || nodeInfo.getChildCount() <= 0;
  }

  boolean isWebViewClass() {
    return isBrowser && !StringUtil.isBlank(nodeDetector.getClassName()) &&
      nodeDetector.getClassName().contentEquals(nodeDetector.context().getString(R.string.webViewClassName));
  }



  public boolean validPackageForScan(AccessibilityNodeInfo node) {
    // A missing node or package name becomes "", and MainService.isValidPackage decides what that
    // means.
    String packageName = (node != null && node.getPackageName() != null) ? node.getPackageName().toString() : "";
    return MainService.isValidPackage(packageName);
  }

  /**
   * Short-circuit order matters: once an earlier check returns true, the later ones and their
   * counter side effects do not run; addNodeReference gets a null field id.
   */
  public boolean hasValidField(AccessibilityNodeInfo node) {
    return nodeDetector.hasSpecialUrl(node) ||
      nodeDetector.addNodeReference(null, node) ||
      nodeDetector.hasUsernameOrPasswordField(node);
  }

  /**
   * Scans the node's siblings (the parent's children, the node included) for text containing the
   * key.
   */
  public boolean containsRadioButtonForKey(AccessibilityNodeInfo node, String key) {
    AccessibilityNodeInfo parent = node.getParent();
    if (parent == null) return false;

    try {
      for (int i = 0; i < parent.getChildCount(); ++i) {
        AccessibilityNodeInfo currentChild = null;

        try {
          currentChild = parent.getChild(i);
          if (currentChild != null && currentChild.getText() != null &&
            currentChild.getText().toString().contains(key))

            return true;
        } finally {
          // Each child is recycled in finally, so the early return still releases it; the parent
          // is released by the outer finally.
          FastFillUtil.recycle(currentChild);
        }
      }
    } finally {
      FastFillUtil.recycle(parent);
    }

    return false;
  }

  boolean hasPotentialWebContainer() {
    return nodeDetector.getPotentialWebContainerCount() > 0;
  }

  /**
   * Non-short-circuit | and & call every getter. Valid when some node was counted or the event
   * node is user, password or payment, and the event node is not a URL; e.g. password true with
   * URL true gives false.
   */
  public boolean isResultValid() {
    boolean resultOne = (nodeDetector.getTotalValidNodeCount() > 0) |
      nodeDetector.isEventNodePassword() |
      nodeDetector.isEventNodeUser() |
      nodeDetector.isEventPaymentInfoNode();
    boolean resultTwo = nodeDetector.isEventNodeUrl();

    return resultOne & (!resultTwo);
  }


  private boolean radioButtonInAndroid(OnKeeperRadioButtonListener keeperRadioButtonListener, AccessibilityNodeInfo info) {
    // Listener must exist and be selecting an input method, and the node must be a RadioButton
    // whose package contains "android".
    return keeperRadioButtonListener != null
      && keeperRadioButtonListener.isSelectingInputMethod()
      && !TextUtils.isEmpty(info.getClassName())
      && info.getClassName().toString().contains("android.widget.RadioButton")
      && info.getPackageName().toString().contains("android");
  }

  boolean isResultInvalid() {
    // A result can be neither valid nor invalid: not valid with zero invalid texts returns false
    // here too.
    return !isResultValid() && nodeDetector.getInvalidTextCount() > 0;
  }

  public boolean isKeeperRadioButton(OnKeeperRadioButtonListener keeperRadioButtonListener, AccessibilityNodeInfo info) {
    try {
      if (radioButtonInAndroid(keeperRadioButtonListener, info) &&
        containsRadioButtonForKey(info, "KeeperFill")) {
        // Clicks the radio button and then its parent before notifying the listener.
        info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        AccessibilityNodeInfo parent = info.getParent();
        parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        FastFillUtil.recycle(parent);
        keeperRadioButtonListener.KeeperRadioButtonFound();
        return true;
      }
    } catch (NullPointerException e) {
    }

    return false;
  }

  public boolean shouldStopScanning(AccessibilityNodeInfo node) {
    // Stops on a null node, four or more payment nodes, a complete trio of change-password nodes,
    // or a node count above the limit.
    return  node == null ||
      nodeDetector.getPaymentInfoNodes().size() >= 4 ||
      (nodeDetector.getChangePasswordNodes() != null && nodeDetector.getChangePasswordNodes().length == 3) ||
      nodeDetector.getNodeCount() > maxNodesToScan;
  }

  private int getMaxNodesToScan() {
    return MAX_NODES_TO_SCAN;
  }
}
