/*
 * Maps each named message to its slash-prefixed path string, which the Wear tasks pass to
 * MessageApi.sendMessage.
 */
package unnamed;

public enum WearMessagePath {
	VerifyTwoFactor("/verify_two_factor"),
	DnaNotEnabled("/dna_not_enabled"),
	Passcode("/passcode"),
	LoginSuccessful("/login_successful"),
	LoginFailed("/login_failed"),
	DnaEnabled("/dna_enabled");

	private String path;

	private WearMessagePath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
