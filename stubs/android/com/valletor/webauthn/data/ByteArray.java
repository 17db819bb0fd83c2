// Stand-in for the byte string type of a WebAuthn library that the code imports under a renamed
// package, so that no served artifact can match: wraps bytes and gives them in base64url.
package com.valletor.webauthn.data;

import java.util.Base64;

public final class ByteArray {
    private final byte[] bytes;

    public ByteArray(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    byte[] getBytes() {
        return bytes.clone();
    }

    /** Base64url without padding, as WebAuthn writes credential ids. */
    public String getBase64Url() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
