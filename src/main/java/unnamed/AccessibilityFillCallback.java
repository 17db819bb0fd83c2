package unnamed;

/**
 * Callback used while walking the accessibility node tree.
 */
public interface AccessibilityFillCallback {
	/**
	 * Called when the node being looked for has been matched.
	 */
	public void onNodeMatched();
	
	/**
	 * determine if we should stop filling or not
	 */
	public boolean isFinished();
}
