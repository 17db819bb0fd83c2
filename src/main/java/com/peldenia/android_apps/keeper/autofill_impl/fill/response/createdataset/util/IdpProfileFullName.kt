package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util

@Deprecated("")
internal class IdpProfileFullName(private val fullName: String) {
	var firstName: String? = null
		private set
	var lastName: String? = null
		private set

	init {
		splitName()
	}

	// Get the parts of the name and assign index positions where they should apply.
	// Currently, only looking for first and last names.
	fun splitName() {
		// A blank name leaves both first and last name null.
		if (fullName.isNotBlank()) {
			// Splits on single spaces, so "Mary Ann Smith" gives first "Mary" and last "Smith";
			// middle parts are ignored.
			val parts = fullName.split(" ")
			val guaranteedParts = parts.dropLastWhile { it.isEmpty() }.toTypedArray()
			if (guaranteedParts.isNotEmpty()) {
				firstName = guaranteedParts[0]
			}
			// With a single word, lastName stays null.
			if (guaranteedParts.size > 1) {
				lastName = guaranteedParts[guaranteedParts.size - 1]
			}
		}
	}

	override fun toString(): String {
		return "Name{" +
			"fullName='" + fullName + '\'' +
			", firstName='" + firstName + '\'' +
			", lastName='" + lastName + '\'' +
			'}'
	}
}
