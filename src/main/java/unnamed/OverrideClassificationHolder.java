/*
 * Keeps the list of OverrideClassification values passed to the constructor and returns that same
 * reference from getClassifications, without copying.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override.OverrideClassification;

import java.util.List;

/**
 * Holds the list of override classifications.
 */
public final class OverrideClassificationHolder {
   private final List<OverrideClassification> classifications;

   public final List<OverrideClassification> getClassifications() {
      return this.classifications;
   }

   public OverrideClassificationHolder(List<OverrideClassification> overrideClassifications) {
      this.classifications = overrideClassifications;
   }
}
