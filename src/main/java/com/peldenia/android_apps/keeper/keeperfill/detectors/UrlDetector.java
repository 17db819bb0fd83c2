package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;

class UrlDetector implements NodeScannerDetector {

  private static final String TAG = "UrlDetector";
  /**
   * Upper bound on the node's height in parent bounds; a TextView shorter than this is taken as an
   * address bar.
   */
  private static final int MAX_URL_VIEW_HEIGHT = 70;
  private final NodeDetector nodeDetector;
  private String url;
  private int urlCount;
  private boolean eventNodeUrl;
  /**
   * Reused for each isTopUrl call, which overwrites it with the node's bounds.
   */
  private Rect rect = new Rect();

  UrlDetector(NodeDetector nodeDetector) {
    this.nodeDetector = nodeDetector;
  }

  boolean isEventNodeUrl() {
    return eventNodeUrl;
  }

  private void setEventNodeUrl(boolean eventNodeUrl) {
    // Only true adds to the count; setting false clears the flag and leaves the count.
    if (eventNodeUrl) addUrlCount();
    this.eventNodeUrl = eventNodeUrl;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  private void addUrlCount() {
    urlCount++;
  }

  int getUrlCount() {
    return urlCount;
  }

  private boolean isUrlNode(AccessibilityNodeInfo node) {
    if (!nodeDetector.validator().nodeInfoClassNameValidated() &&
      !nodeDetector.validator().isHtcBrowserSpecialCase())
      return false;

    return ValidateUtil.isValidUrl(nodeDetector.getInfoText()) ||
      ValidateUtil.isValidUrl(nodeDetector.getContentText()) ||
      ValidateUtil.isValidUrl(nodeDetector.getHintText()) ||
      isTopUrl(node);
  }

  /**
   * E.g. a TextView 48 high passes; height 0 (not laid out) or 70 and above fails.
   */
  private boolean isTopUrl(AccessibilityNodeInfo nodeInfo) {
    if (nodeInfo == null) return false;
    nodeInfo.getBoundsInParent(rect);

    return rect.height() > 0 &&
      rect.height() < MAX_URL_VIEW_HEIGHT &&
      nodeDetector.getClassName().equals("android.widget.TextView");
  }

  boolean hasSpecialUrl(AccessibilityNodeInfo node) {
    // Only the info text is tested for the special case; otherwise setUrlIfExist may still store a
    // URL, but this method returns false either way.
    String url = formatUrl(nodeDetector.getInfoText());
    if (nodeDetector.getInfoText() != null && FastFillUtil.isSpecialUrlScenario(url)) {
      setUrl(url);
      nodeDetector.setUrl(url);
      addUrlCount();
      return true;
    }
    setUrlIfExist(node);
    return false;
  }

  private void setUrlIfExist(AccessibilityNodeInfo node) {
    String text = nodeDetector.getInfoText();
    // Uses the first of info, content and hint text that is a valid URL, and keeps the info text
    // when none is.
    if (!ValidateUtil.isValidUrl(text)) {
      if (ValidateUtil.isValidUrl(nodeDetector.getContentText())) text = nodeDetector.getContentText();
      else if (ValidateUtil.isValidUrl(nodeDetector.getHintText())) text = nodeDetector.getHintText();
    }
    final String url = formatUrl(text);
    // Stored only if the info text is non-null and the node passes isUrlNode; because isTopUrl can
    // pass without any valid URL text, a short TextView's info text can be stored as the URL.
    if (nodeDetector.getInfoText() != null && isUrlNode(node)) {
      setUrl(url);
      nodeDetector.setUrl(url);
      addUrlCount();
    }
  }

  private String formatUrl(String url) {
    return url == null || url.contains("://") ? url : "https://" + url;
  }

  @Override
  public void detect(AccessibilityNodeInfo node) {
    if (isUrlNode(node))
      setEventNodeUrl(true);
  }

  @Override
  public boolean addNodeReference(String fieldId, AccessibilityNodeInfo node) {
    // URL nodes are never registered as fields.
    return false;
  }
}
