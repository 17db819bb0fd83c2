// Stand-in for the attestation object type of a WebAuthn library that the code imports under a
// renamed package, so that no served artifact can match: decodes the CBOR attestation object
// (with the served CBOR library) and the authenticator data in it, as far as the credential id.
package com.valletor.webauthn.data;

import com.upokecenter.cbor.CBORObject;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Optional;

public final class AttestationObject {
    private final AuthenticatorData authenticatorData;

    /** Throws IllegalArgumentException when the bytes are no attestation object. */
    public AttestationObject(ByteArray bytes) {
        CBORObject authData;
        try {
            authData = CBORObject.DecodeFromBytes(bytes.getBytes()).get("authData");
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Attestation object is not valid CBOR", e);
        }
        if (authData == null) throw new IllegalArgumentException("Attestation object has no authData");
        authenticatorData = new AuthenticatorData(authData.GetByteString());
    }

    public AuthenticatorData getAuthenticatorData() {
        return authenticatorData;
    }

    /** rpIdHash (32 bytes), flags (1), signCount (4), then attested credential data when flag AT (0x40) is set. */
    public static final class AuthenticatorData {
        private static final int FLAGS = 32, HEADER = 37, AT = 0x40;
        private final AttestedCredentialData attestedCredentialData;

        AuthenticatorData(byte[] data) {
            if (data.length < HEADER) throw new IllegalArgumentException("Authenticator data too short");
            if ((data[FLAGS] & AT) == 0) {
                attestedCredentialData = null;
                return;
            }
            // aaguid (16 bytes), credential id length (2, big-endian), credential id
            ByteBuffer in = ByteBuffer.wrap(data, HEADER, data.length - HEADER);
            if (in.remaining() < 18) throw new IllegalArgumentException("Attested credential data too short");
            in.position(in.position() + 16);
            int length = in.getShort() & 0xFFFF;
            if (in.remaining() < length) throw new IllegalArgumentException("Credential id too short");
            int start = in.position();
            attestedCredentialData = new AttestedCredentialData(new ByteArray(Arrays.copyOfRange(data, start, start + length)));
        }

        public Optional<AttestedCredentialData> getAttestedCredentialData() {
            return Optional.ofNullable(attestedCredentialData);
        }
    }

    public static final class AttestedCredentialData {
        private final ByteArray credentialId;

        AttestedCredentialData(ByteArray credentialId) {
            this.credentialId = credentialId;
        }

        public ByteArray getCredentialId() {
            return credentialId;
        }
    }
}
