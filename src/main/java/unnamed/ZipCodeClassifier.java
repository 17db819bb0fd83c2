package unnamed;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;

import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.util.Locale;

@dbc(a = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0015\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0010\u00a2\u0006\u0002\b\u0012J\u0010\u0010\u0013\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\u001d\u0010\u0014\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0015\u001a\u00020\u0016H\u0010\u00a2\u0006\u0002\b\u0017R\u0016\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\u00020\u000b8PX\u0090\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\r\u00a8\u0006\u0018", b = {"Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/classifier/ZipClassifier;", "Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/classifier/AbstractClassifier;", "identifiers", "Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/identifier/ClassificationIdentifier;", "locale", "Ljava/util/Locale;", "(Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/identifier/ClassificationIdentifier;Ljava/util/Locale;)V", "TAG", "", "kotlin.jvm.PlatformType", "classificationType", "Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/ViewNodeClassification;", "getClassificationType$app_gplayProductionRelease", "()Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/ViewNodeClassification;", "isNativeUiMatch", "", "viewNode", "Landroid/app/assist/AssistStructure$ViewNode;", "isNativeUiMatch$app_gplayProductionRelease", "isPostalCode", "isWebViewUiMatch", "htmlInfo", "Landroid/view/ViewStructure$HtmlInfo;", "isWebViewUiMatch$app_gplayProductionRelease", "app_gplayProductionRelease"})
@TargetApi(26)
public final class ZipCodeClassifier extends AbstractClassifier {
   private final String TAG;

   public ZipCodeClassifier(ClassificationIdentifier identifiers, Locale locale) {
      super(identifiers, locale);
      this.TAG = ZipCodeClassifier.class.getSimpleName();
   }

   @Override
   public ViewNodeClassification getClassificationType() {
      return ViewNodeClassification.ZipCode;
   }

   @Override
   public boolean isNativeUiMatch(AssistStructure.ViewNode viewNode) {
      boolean disqualified = this.matchesIdentifierNode(viewNode);
      boolean matches = false;
      if(disqualified) {
         return false;
      } else {
         AutofillValue autofillValue = viewNode.getAutofillValue();
         if(autofillValue == null || autofillValue.isText()) {
            if(this.isPostalCode(viewNode)) {
               return true;
            } else {
               int inputType = viewNode.getInputType();
               if((ViewNodeHeuristics.INSTANCE.isTextInputType(inputType) || ViewNodeHeuristics.INSTANCE.isNumberInputType(inputType) || ViewNodeHeuristics.INSTANCE.isPhoneInputType(inputType)) && ViewNodeHeuristics.INSTANCE.isTextFieldClass(viewNode.getClassName())) {
                  matches = ViewNodeHeuristics.INSTANCE.matchesIdentifiers(viewNode, this.getLocale(), this.getIdentifier().getMatchingIdentifiers(), 31);
               }

               return matches;
            }
         } else {
            return false;
         }
      }
   }

   private final boolean isPostalCode(AssistStructure.ViewNode viewNode) {
      boolean postalCode;
      if(ViewNodeHeuristics.INSTANCE.hasAutofillHint(viewNode.getAutofillHints(), "postalCode")) {
         postalCode = true;
      } else {
         postalCode = false;
      }

      return postalCode;
   }

   @Override
   public boolean isWebViewUiMatch(AssistStructure.ViewNode viewNode, ViewStructure.HtmlInfo htmlInfo) {
      HtmlInfoReader reader = new HtmlInfoReader(htmlInfo);
      if(this.matchesHtmlInfo(reader)) {
         return false;
      } else {
         HtmlInputType inputType = reader.getInputType();
         if(this.isPostalCode(viewNode)) {
            return true;
         } else if(inputType != HtmlInputType.text && inputType != HtmlInputType.number && inputType != HtmlInputType.tel) {
            return false;
         } else {
            ContainsIdMatcher matcher = new ContainsIdMatcher(this.getLocale(), this.getIdentifier().getMatchingIdentifiers());
            if(matcher.doesIdentifierMatch(viewNode.getHint())) {
               return true;
            } else if(!matcher.doesIdentifierMatch(reader.getName()) && !matcher.doesIdentifierMatch(reader.getId()) && !matcher.doesIdentifierMatch(reader.getLabel()) && !this.hasAutofillHintMatch(viewNode)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }
}
