/*
 * Defines the title/URL suggestion value, along with a builder and a Moshi adapter. Both fields
 * must be non-null, and the adapter reads and writes exactly the TITLE and URL keys.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class SuggestedItem {

    public static Builder builder() {
        return new $AutoValue_SuggestedItem.Builder();
    }

    public static JsonAdapter<SuggestedItem> jsonAdapter(Moshi moshi) {
        return new AutoValue_SuggestedItem.MoshiJsonAdapter(moshi);
    }

    @Json(name = "TITLE") public abstract String title();
    @Json(name = "URL") public abstract String url();


    public static abstract class Builder {
        public abstract Builder title(String title);
        public abstract Builder url(String url);
        public abstract SuggestedItem build();
    }
}
