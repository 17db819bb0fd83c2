/*
 * Abstract value pairing a SuggestedItem with a login and a custom field string. builder() always
 * returns a DbSuggestedItem.Builder, whose build fails unless all three values are set.
 */
package unnamed;

import com.peldenia.android_apps.keeper.tasks.SuggestedItem;

/** A {@link SuggestedItem} together with its login and custom field data. */
 public abstract class SuggestedItemRow {

     /**
      * A fresh builder on every call, so builders are never shared.
      */
     public static Builder builder() {
        return new DbSuggestedItem.Builder();
    }

    public abstract SuggestedItem activityTitle();

    public abstract String login();

    public abstract String customField();

    public abstract static class Builder {
         public abstract Builder activityTitle(SuggestedItem urlTitle);

         public abstract Builder login(String login);

         public abstract Builder customField(String customField);

         public abstract SuggestedItemRow build();
    }
}
