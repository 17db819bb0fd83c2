/*
 * Decides whether the node that the shared NodeDetector last loaded is a cardholder-name input.
 * The node's class must pass the validator or the HTC browser case. After that, a match is a
 * keyword in its text, content description, hint or view id, or the saved card's name inside that
 * text. detect only raises the payment-info flag, while addNodeReference also files the node under
 * the given key, so populateNodeFields must run before either call.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

public class CardHolderNameDetector implements NodeScannerDetector {
   private static final String TAG = "CardHolderNameDetector";
   private final NodeDetector nodeDetector;
   private static final String[] KEYS = {"billing-name", "cardholder name", "name on card"};
   private PaymentCard paymentCard;

   CardHolderNameDetector(NodeDetector nodeDetector, PaymentCard paymentCard) {
      this.nodeDetector = nodeDetector;
      this.paymentCard = paymentCard;
   }

   private boolean isCardHolderNameNode() {
      if (!nodeDetector.validator().nodeInfoClassNameValidated() && !nodeDetector.validator().isHtcBrowserSpecialCase()) {
         return false;
      }
      // The view id is only checked inside this block, so a node with no text, content or hint is
      // rejected even when its id holds a keyword.
      if (nodeDetector.getInfoText() != null || nodeDetector.getContentText() != null || nodeDetector.getHintText() != null) {
         if (FastFillUtil.containsKeywords(nodeDetector.getInfoText(), KEYS)
               || FastFillUtil.containsKeywords(nodeDetector.getContentText(), KEYS)
               || FastFillUtil.containsKeywords(nodeDetector.getHintText(), KEYS)
               || FastFillUtil.containsKeywords(nodeDetector.getViewIdResName(), KEYS)) {
            return true;
         }

         if (matchesCardInfo()) return true;
      }

      return false;
   }

   private boolean matchesCardInfo() {
      if (paymentCard == null || paymentCard.nameOnCard() == null) return false;

      // Whitespace is stripped from both the node text and the saved name. A null card or name
      // makes this false.
      String name = StringUtil.removeWhiteSpaces(paymentCard.nameOnCard());
      return FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getInfoText()), name)
            || FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getContentText()), name)
            || FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getHintText()), name);
   }

   @Override
   public void detect(AccessibilityNodeInfo nodeInfo) {
      if (isCardHolderNameNode()) {
         nodeDetector.setEventNodePaymentInfo(true);
      }
   }

   @Override
   public boolean addNodeReference(String focusedEventNodeViewId, AccessibilityNodeInfo nodeInfo) {
      // The check runs twice: detect sets the payment flag, and the second call decides whether
      // the node is stored and true is returned.
      detect(nodeInfo);
      if (isCardHolderNameNode()) {
         nodeDetector.addPaymentInfoNode(focusedEventNodeViewId, nodeInfo);
         return true;
      }
      return false;
   }
}
