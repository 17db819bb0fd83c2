/*
 * Hides most of a username for display, and every hidden part becomes eight asterisks whatever its
 * real length. An email address keeps at most two leading characters of its local part plus the
 * full domain. Any other name keeps a prefix whose size grows with its length.
 */
package unnamed;

import android.util.Patterns;

class UsernameMasker {

    private final String username;

    UsernameMasker(String username) {
        if (StringUtils.isBlank(username)) {
            throw new IllegalArgumentException("username may not be blank");
        }
        this.username = username;
    }

    String getMaskedUsername() {
        if (isEmailAddress()) {
            return maskEmailUsername();
        } else {
            return maskUsername();
        }
    }

    private String maskUsername() {
        String maskedUsername;
        int length = this.username.length();
        // Example: an 8-character name falls in the 7 to 10 band and keeps its first 4 characters,
        // followed by eight asterisks.
        if (length > 10) {
            maskedUsername = this.username.substring(0, 6) + "********";
        } else if (length > 6) {
            maskedUsername = this.username.substring(0, 4) + "********";
        } else if (length > 3) {
            maskedUsername = this.username.substring(0, 2) + "********";
        } else {
            maskedUsername = this.username.substring(0, 1) + "********";
        }
        return maskedUsername;
    }

    private String maskEmailUsername() {
        // 64 is the char code of '@'; the email pattern match guarantees one is present, so i is
        // never -1.
        int i = this.username.indexOf(64);
        String emailLocalPart = this.username.substring(0, i);
        // A local part "abc" becomes "ab" plus eight asterisks, then '@' and the domain; a local
        // part of one or two characters is fully masked.
        if (emailLocalPart.length() > 2) {
            return emailLocalPart.substring(0, 2) + "********" + this.username.substring(i);
        }
        return "********" + this.username.substring(i);
    }

    private boolean isEmailAddress() {
        return Patterns.EMAIL_ADDRESS.matcher(this.username).matches();
    }
}
