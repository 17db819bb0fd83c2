/*
 * Describes each named frame animation by its frame count, first frame index, name prefix and a
 * String.format pattern for the frame number, all fixed per constant and read through getters.
 */
package unnamed;

public enum AnimationFrames {
	PasscodeCountdown(30, 1, "orange_", "%01d"),
	KeeperDnaWelcome(34, 0, "keeper_dna_welcome_000", "%02d");

	private int frameCount;
	private int startIndex;
	private String prefix;
	private String format;

	private AnimationFrames(int frameCount, int startIndex, String prefix, String format) {
		this.frameCount = frameCount;
		this.startIndex = startIndex;
		this.prefix = prefix;
		this.format = format;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getFormat() {
		return format;
	}
}
