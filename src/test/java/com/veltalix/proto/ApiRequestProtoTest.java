package com.veltalix.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import org.junit.Test;

/** A login-path request: an ApiRequest that carries an ApiRequestPayload, through the wire format and back. */
public class ApiRequestProtoTest {

    @Test
    public void apiRequestCarriesPayloadThroughTheWireFormat() throws Exception {
        Authentication.StartLoginRequest login = Authentication.StartLoginRequest.newBuilder()
                .setUsername("user@example.com")
                .setClientVersion("a17.0.0")
                .setEncryptedDeviceToken(ByteString.copyFrom(new byte[]{1, 2, 3}))
                .build();
        Authentication.ApiRequestPayload payload = Authentication.ApiRequestPayload.newBuilder()
                .setPayload(login.toByteString())
                .setApiVersion(3)
                .build();
        byte[] wire = Authentication.ApiRequest.newBuilder()
                .setEncryptedTransmissionKey(ByteString.copyFrom(new byte[]{9, 8}))
                .setPublicKeyId(17)
                .setLocale("en_US")
                .setEncryptedPayload(payload.toByteString())
                .setEncryptionType(1)
                .build()
                .toByteArray();

        Authentication.ApiRequest request = Authentication.ApiRequest.parseFrom(wire);
        assertEquals(17, request.getPublicKeyId());
        assertEquals("en_US", request.getLocale());
        assertEquals(1, request.getEncryptionType());
        assertEquals(ByteString.copyFrom(new byte[]{9, 8}), request.getEncryptedTransmissionKey());
        assertFalse(request.hasQrcMessageKey());

        Authentication.ApiRequestPayload readPayload =
                Authentication.ApiRequestPayload.parseFrom(request.getEncryptedPayload());
        assertEquals(3, readPayload.getApiVersion());
        assertTrue(readPayload.getEncryptedSessionToken().isEmpty());
        Authentication.StartLoginRequest readLogin =
                Authentication.StartLoginRequest.parseFrom(readPayload.getPayload());
        assertEquals("user@example.com", readLogin.getUsername());
        assertEquals(ByteString.copyFrom(new byte[]{1, 2, 3}), readLogin.getEncryptedDeviceToken());
    }
}
