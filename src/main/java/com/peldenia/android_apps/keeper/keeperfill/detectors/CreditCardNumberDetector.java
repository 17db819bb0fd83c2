/*
 * Applies the cardholder-name scheme to card-number inputs. The node's class must pass validation.
 * After that, a match is a keyword such as "card number" in text, content description, hint or
 * view id, or the saved card number found in the whitespace-stripped node text. A match sets the
 * NodeDetector's payment flag, and through addNodeReference the node is also stored for filling.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

public class CreditCardNumberDetector implements NodeScannerDetector {
   private static final String TAG = "CreditCardNumberDetector";
   private final NodeDetector nodeDetector;
   private static final String[] KEYS = {"creditcard", "card number", "credit card number", "XXXX"};
   private PaymentCard paymentCard;

   CreditCardNumberDetector(NodeDetector nodeDetector, PaymentCard paymentCard) {
      this.nodeDetector = nodeDetector;
      this.paymentCard = paymentCard;
   }

   private boolean isCreditCardNumberNode() {
      if (!nodeDetector.validator().nodeInfoClassNameValidated()
            && !nodeDetector.validator().isHtcBrowserSpecialCase()) {
         return false;
      }
      // When all three texts are null the node is rejected, even if its view id would match a
      // keyword.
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
      // Only the node text is stripped of whitespace; number() is passed on as returned, unlike
      // the cardholder check, which strips the saved name too.
      if (paymentCard == null) return false;

      return FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getInfoText()), paymentCard.number())
            || FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getContentText()), paymentCard.number())
            || FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getHintText()), paymentCard.number());
   }

   @Override
   public void detect(AccessibilityNodeInfo nodeInfo) {
      if (isCreditCardNumberNode()) {
         nodeDetector.setEventNodePaymentInfo(true);
      }
   }

   @Override
   public boolean addNodeReference(String focusedEventNodeViewId, AccessibilityNodeInfo nodeInfo) {
      // detect sets the payment flag first; the repeated check then decides storage and the return
      // value.
      detect(nodeInfo);
      if (isCreditCardNumberNode()) {
         nodeDetector.addPaymentInfoNode(focusedEventNodeViewId, nodeInfo);
         return true;
      }
      return false;
   }
}
