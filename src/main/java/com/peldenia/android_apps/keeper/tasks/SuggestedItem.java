/*
 * Value type holding a title and a URL, each accessor annotated with the names TITLE and URL;
 * instances are built through the abstract Builder, whose concrete class is generated.
 */
package com.peldenia.android_apps.keeper.tasks;

import unnamed.AutoValue_SuggestedItem;
import unnamed.bzi;
import unnamed.bzj;
import unnamed.bzu;

public abstract class SuggestedItem {
	@bzi(a = "TITLE")
	public abstract String title();

	@bzi(a = "URL")
	public abstract String url();

	public static Builder builder() {
		return new $AutoValue_SuggestedItem.Builder();
	}

	public abstract static class Builder {
		public abstract Builder title(final String title);
		public abstract Builder url(final String url);
		public abstract SuggestedItem build();
	}

	/**
	 * Wraps the supplied gson instance in the generated adapter, which reads and writes
	 * SuggestedItem values.
	 */
	public static bzj<SuggestedItem> typeAdapter(final bzu gson) {
		return new AutoValue_SuggestedItem.GsonTypeAdapter(gson);
	}
}
