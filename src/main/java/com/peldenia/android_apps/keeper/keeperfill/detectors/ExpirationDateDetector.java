/*
 * Recognises card expiry inputs and the spinner and drop-down widgets some forms use for them,
 * reading the node fields NodeDetector last populated. isExpirationDateNode first looks for a
 * month spinner, a year spinner or a menu item matching the card's expiry. Those nodes are
 * remembered or clicked and never count as a match. Only other nodes go through class validation
 * and the keyword and saved-expiry tests. Stored spinners are opened later through
 * expandExpirationDaySpinner and expandExpirationYearSpinner, so those calls only succeed after a
 * scan has passed over the spinners.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillPayment;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class ExpirationDateDetector implements NodeScannerDetector {
   private static final String TAG = "ExpirationDateDetector";
   private final NodeDetector nodeDetector;
   private static final String[] KEYS = {"mm/yy", "expiration date", "expires on", "expiry date"};
   private static final String[] MONTH_KEYS = {"mm", "month", "01", "02", "03", "04", "05", "06",
         "07", "08", "09", "10", "11", "12"};
   /**
    * Captured once at construction, so the year list keeps the year the detector was created in.
    */
   private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
   /**
    * Refilled on every year-spinner check; being a set, it stays at ten years plus "year" and "yy"
    * however often that runs.
    */
   private Set<String> years = new HashSet<>();
   /**
    * Holds the month spinner; each setter overwrites, so the last spinner seen wins.
    */
   private AccessibilityNodeInfo expDayNode;
   private AccessibilityNodeInfo expYearNode;
   private PaymentCard paymentCard;
   private final Context context;

   ExpirationDateDetector(Context context, NodeDetector nodeDetector, PaymentCard paymentCard) {
      this.context = context;
      this.nodeDetector = nodeDetector;
      this.paymentCard = paymentCard;
   }

   private void setExpirationMonthSpinnerNode(AccessibilityNodeInfo nodeInfo) {
      expDayNode = nodeInfo;
   }

   /**
    * Opens the stored month spinner by clicking it; false when no month spinner was found during
    * the scan or the click is refused.
    */
   boolean expandExpirationDaySpinner() {
      return expDayNode != null && expDayNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
   }

   private void setExpirationYearSpinnerNode(AccessibilityNodeInfo nodeInfo) {
      expYearNode = nodeInfo;
   }

   /**
    * false when no year spinner was stored or the click is refused.
    */
   boolean expandExpirationYearSpinner() {
      return expYearNode != null && expYearNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
   }

   private boolean isExpirationDateNode(AccessibilityNodeInfo nodeInfo) {
      // The spinner and menu branches run before class validation, so these widgets are captured
      // even when the validator would reject them. They return false so they are never filed as
      // payment fields.
      if (isExpirationMonthSpinnerNode()) {
         setExpirationMonthSpinnerNode(nodeInfo);
         return false;
      } else if (isExpirationYearSpinnerNode()) {
         setExpirationYearSpinnerNode(nodeInfo);
         return false;
      } else if (isExpirationDateSelectionMenu()) {
         selectExpirationDate(nodeInfo);
         return false;
      }

      if (!nodeDetector.validator().nodeInfoClassNameValidated()
            && !nodeDetector.validator().isHtcBrowserSpecialCase()) {
         return false;
      }
      // Unlike the name and number checks, the view id is not tested here.
      if (nodeDetector.getInfoText() != null || nodeDetector.getContentText() != null || nodeDetector.getHintText() != null) {
         if (FastFillUtil.containsKeywords(nodeDetector.getInfoText(), KEYS)
               || FastFillUtil.containsKeywords(nodeDetector.getContentText(), KEYS)
               || FastFillUtil.containsKeywords(nodeDetector.getHintText(), KEYS)) {
            return true;
         }

         if (matchesCardInfo()) return true;
      }

      return false;
   }

   private boolean matchesCardInfo() {
      if (paymentCard == null) return false;

      return FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getInfoText()), paymentCard.expiration())
            || FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getContentText()), paymentCard.expiration())
            || FastFillUtil.containsKeywords(StringUtil.removeWhiteSpaces(nodeDetector.getHintText()), paymentCard.expiration());
   }

   @Override
   public void detect(AccessibilityNodeInfo nodeInfo) {
      if (isExpirationDateNode(nodeInfo)) {
         nodeDetector.setEventNodePaymentInfo(true);
      }
   }

   @Override
   public boolean addNodeReference(String focusedEventNodeViewId, AccessibilityNodeInfo nodeInfo) {
      // Because isExpirationDateNode runs in detect and again here, spinner nodes are stored twice
      // and the menu branch is visited twice; the first visit clears the info-filled flag before
      // the second.
      detect(nodeInfo);
      if (isExpirationDateNode(nodeInfo)) {
         nodeDetector.addPaymentInfoNode(focusedEventNodeViewId, nodeInfo);
         return true;
      }
      return false;
   }

   private boolean isExpirationMonthSpinnerNode() {
      // Needs the exact Spinner class and a content description that equalsKeywords matches
      // against "mm", "month" or a two-digit month "01" to "12".
      return containsSpinnerNode() && FastFillUtil.equalsKeywords(nodeDetector.getContentText(), MONTH_KEYS);
   }

   private boolean isExpirationYearSpinnerNode() {
      for (int i = 0; i < 10; i++) {
         // The int addition happens before the concatenation with "", so i = 3 gives the year
         // three ahead of currentYear rather than currentYear's digits followed by "3".
         years.add(currentYear + i + "");
      }
      years.add("year");
      years.add("yy");
      return containsSpinnerNode() && FastFillUtil.equalsKeywords(nodeDetector.getContentText(),
            years.toArray(new String[years.size()]));
   }

   private boolean isExpirationDateSelectionMenu() {
      if (context == null) return false;
      // Month and year come from the payment card manager in the user's locale, so the menu item
      // must show them in that same form.
      String cardExpirationMonth = FastFillPaymentCardManager.INSTANCE.getCardExpirationMonth(context, UserLocale.INSTANCE.getLocale());
      String cardExpirationYear = FastFillPaymentCardManager.INSTANCE.getCardExpirationYear(context, UserLocale.INSTANCE.getLocale());
      // A CheckedTextView item matches when its text equals the month or contains the year; an
      // item without text never matches.
      if (containsCheckedTextViewNode() && nodeDetector.getInfoText() != null
            && (nodeDetector.getInfoText().equals(cardExpirationMonth) ||
            nodeDetector.getInfoText().contains(cardExpirationYear))) {
         return true;
      }
      return false;
   }

   private void selectExpirationDate(AccessibilityNodeInfo nodeInfo) {
      // Clicks only after a fill has set the info-filled flag; clearing the flag right away means
      // one menu item is clicked per fill.
      if (containsCheckedTextViewNode() && FastFillPayment.wasInfoFilled()) {
         nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
         FastFillPayment.setInfoFilled(false);
      }
   }

   private boolean containsSpinnerNode() {
      if (StringUtil.isBlank(nodeDetector.getClassName())) return false;

      if (nodeDetector.getClassName().equals("android.widget.Spinner")) {
         return true;
      }
      return false;
   }

   private boolean containsCheckedTextViewNode() {
      if (StringUtil.isBlank(nodeDetector.getClassName())) return false;

      if (nodeDetector.getClassName().equals("android.widget.CheckedTextView")) {
         return true;
      }
      return false;
   }
}
