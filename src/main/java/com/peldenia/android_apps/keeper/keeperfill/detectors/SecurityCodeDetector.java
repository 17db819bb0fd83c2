/*
 * Recognizes card security-code fields from the shared NodeDetector's cached texts and view id, by
 * fixed keywords or by the card's own ccv value. detect only raises the detector's payment-info
 * event flag; addNodeReference also registers the node as a payment info node under the given
 * field id.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

public class SecurityCodeDetector implements NodeScannerDetector {

  private static final String TAG = "SecurityCodeDetector";
  /**
   * Matched through FastFillUtil.containsKeywords, which defines the matching rules.
   */
  private static final String[] KEYS = new String[]{"card-detailscvv", "payment-scode", "security code", "ccv", "cvv"};
  private final NodeDetector nodeDetector;
  private PaymentCard paymentCard;

  SecurityCodeDetector(NodeDetector nodeDetector, PaymentCard paymentCard) {
    this.nodeDetector = nodeDetector;
    this.paymentCard = paymentCard;
  }

  /**
   * Requires an editable class or the HTC browser case, and at least one non-null text; the view
   * id is checked afterwards but cannot pass alone when all three texts are null.
   */
  private boolean isSecurityCodeNode() {
    if (!nodeDetector.validator().nodeInfoClassNameValidated() &&
      !nodeDetector.validator().isHtcBrowserSpecialCase())
      return false;

    if (nodeDetector.getInfoText() == null &&
      nodeDetector.getContentText() == null &&
      nodeDetector.getHintText() == null)
      return false;

    return FastFillUtil.containsKeywords(nodeDetector.getInfoText(), KEYS) ||
      FastFillUtil.containsKeywords(nodeDetector.getContentText(), KEYS) ||
      FastFillUtil.containsKeywords(nodeDetector.getHintText(), KEYS) ||
      FastFillUtil.containsKeywords(nodeDetector.getViewIdResName(), KEYS) ||
      matchesCardInfo();
  }

  /**
   * Compares whitespace-stripped texts with the card's ccv; always false when no card was
   * supplied.
   */
  private boolean matchesCardInfo() {
    return (paymentCard != null &&
      (FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getInfoText()), paymentCard.ccv())||
        FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getContentText()), paymentCard.ccv()) ||
        FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getHintText()), paymentCard.ccv())));
  }

  @Override
  public void detect(AccessibilityNodeInfo node) {
    if (isSecurityCodeNode())
      nodeDetector.setEventNodePaymentInfo(true);
  }

  @Override
  public boolean addNodeReference(String fieldId, AccessibilityNodeInfo node) {
    // detect and the following check both run isSecurityCodeNode, so a match both sets the event
    // flag and adds the node.
    detect(node);
    if (isSecurityCodeNode()) {
      nodeDetector.addPaymentInfoNode(fieldId, node);
      return true;
    }
    return false;
  }
}
