/*
 * Plain enum of three constants with no fields or methods.
 */
package unnamed;

public enum RequestSource {
	requestor,
	passcode,
	generatedTime
}
