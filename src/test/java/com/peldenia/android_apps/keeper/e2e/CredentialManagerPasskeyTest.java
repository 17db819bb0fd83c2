package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.credentials.CredentialOption;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.provider.BeginCreateCredentialRequest;
import androidx.credentials.provider.BeginCreateCredentialResponse;
import androidx.credentials.provider.BeginCreatePublicKeyCredentialRequest;
import androidx.credentials.provider.BeginGetCredentialOption;
import androidx.credentials.provider.BeginGetCredentialRequest;
import androidx.credentials.provider.BeginGetCredentialResponse;
import androidx.credentials.provider.BeginGetPublicKeyCredentialOption;
import androidx.credentials.provider.CallingAppInfo;
import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.PublicKeyCredentialEntry;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.data.DbDigitalAssetLinkResult;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository;
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper;
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperCredentialProviderService;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.util.DefaultPasskeyFieldHelperProvider;
import com.peldenia.android_apps.keeper.passkeyimpl.util.PasskeyExtsKt;
import com.peldenia.android_apps.keeper.utils.SignatureUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class CredentialManagerPasskeyTest extends StandInScreenTest {
    private static final String RP_ID = "bank.example.com";

    /**
     * Job 43: another app has Credential Manager create a passkey in the vault, then asks for it at sign-in: the
     * passkey is saved in a record uploaded to the server, and the app's answer is signed with the created key.
     */
    @Test
    public void passkeyCreatedForAnotherAppSignsItsLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        CallingAppInfo caller = bankApp(app);
        Signature cert = caller.getSigningInfo().getApkContentsSigners()[0];
        android.service.credentials.CallingAppInfo systemCaller =
                new android.service.credentials.CallingAppInfo("com.example.bank", caller.getSigningInfo());
        // Digital Asset Links answered before (and the app kept the answer) that the site lets the bank app use its
        // logins.
        KeeperDatabase.getInstance().digitalAssetLinkResultDao().insert(new DbDigitalAssetLinkResult(0,
                "https://" + RP_ID, "com.example.bank", SignatureUtil.INSTANCE.createFingerprint(cert),
                System.currentTimeMillis(), true, 604800.0,
                DigitalAssetLinksRepository.Permission.GetLoginCreds.getPersistentId(),
                LoginStatus.INSTANCE.getLocalUser().getId()));
        KeeperCredentialProviderService service =
                Robolectric.buildService(KeeperCredentialProviderService.class).create().get();

        // Create: the provider offers the vault, and its screen saves the new passkey.
        String createJson = new JSONObject()
                .put("rp", new JSONObject().put("id", RP_ID).put("name", "Example Bank"))
                .put("user", new JSONObject().put("id", b64("user-7")).put("name", "alice@example.com")
                        .put("displayName", "Alice"))
                .put("challenge", b64("registration-challenge"))
                .put("pubKeyCredParams", new org.json.JSONArray().put(new JSONObject().put("type", "public-key").put("alg", -7)))
                .put("timeout", 600000)
                .put("excludeCredentials", new org.json.JSONArray())
                .put("authenticatorSelection", new JSONObject().put("residentKey", "required").put("userVerification", "required"))
                .toString();
        Intent create = beginCreate(service, new BeginCreatePublicKeyCredentialRequest(createJson, caller, new Bundle()));
        // The system adds the app's request to the chosen entry's intent.
        create.putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST",
                new android.service.credentials.CreateCredentialRequest(systemCaller,
                        PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL,
                        new CreatePublicKeyCredentialRequest(createJson).getCredentialData()));
        Activity createScreen = Robolectric.buildActivity(CreatePublicKeyCredentialActivity.class, create)
                .setup().visible().get();
        String save = app.getString(R.string.Save);
        SemanticsNode saveButton = await(() -> ComposeScreen.clickable(save),
                () -> "no " + save + " button; finishing " + createScreen.isFinishing());
        ComposeScreen.click(saveButton);
        await(() -> createScreen.isFinishing() ? Boolean.TRUE : null, () -> "not created");
        assertEquals(Activity.RESULT_OK, shadowOf(createScreen).getResultCode());
        JSONObject registration = new JSONObject(((CreatePublicKeyCredentialResponse) PendingIntentHandler
                .retrieveCreateCredentialResponse(PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL,
                        shadowOf(createScreen).getResultIntent())).getRegistrationResponseJson());
        PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(unb64(registration.getJSONObject("response").getString("publicKey"))));
        byte[] credentialId = unb64(registration.getString("rawId"));

        // Saved: the record holds the passkey and the server gave it its first revision.
        Record saved = await(() -> {
            for (Record record : new RecordDaoFacade().getAllRecords()) {
                PasskeyFieldHelper passkey = new DefaultPasskeyFieldHelperProvider()
                        .getPasskeyFieldHelper(PasskeyExtsKt.allTypedRecordFields(record.getTypedRecord()));
                if (passkey != null && passkey.isPasskeyPopulated() && record.getRevision() > 0) {
                    return record;
                }
            }
            return null;
        }, () -> "no passkey record uploaded: " + new RecordDaoFacade().getAllRecords());
        PasskeyFieldHelper passkey = new DefaultPasskeyFieldHelperProvider()
                .getPasskeyFieldHelper(PasskeyExtsKt.allTypedRecordFields(saved.getTypedRecord()));
        assertEquals(RP_ID, passkey.relyingParty());
        assertEquals("alice@example.com", passkey.username());
        assertArrayEquals(credentialId, passkey.credentialId());

        // Get: the provider offers that passkey, and its screen answers the sign-in challenge.
        String getJson = new JSONObject().put("rpId", RP_ID).put("challenge", b64("sign-in-challenge"))
                .put("allowCredentials", new org.json.JSONArray()).put("userVerification", "required").toString();
        GetPublicKeyCredentialOption option = new GetPublicKeyCredentialOption(getJson);
        PublicKeyCredentialEntry entry = (PublicKeyCredentialEntry) beginGet(service, caller,
                new BeginGetPublicKeyCredentialOption(option.getCandidateQueryData(), "passkey", getJson))
                .getCredentialEntries().get(0);
        assertEquals("alice@example.com", entry.getUsername().toString());
        Intent get = shadowOf(entry.getPendingIntent()).getSavedIntent();
        get.putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
                new android.service.credentials.GetCredentialRequest(systemCaller, List.of(new CredentialOption.Builder(
                        option.getType(), option.getRequestData(), option.getCandidateQueryData()).build())));
        Activity getScreen = Robolectric.buildActivity(GetPublicKeyCredentialActivity.class, get)
                .setup().visible().get();
        String usePasskey = app.getString(R.string.use_passkey);
        SemanticsNode useButton = await(() -> ComposeScreen.clickable(usePasskey),
                () -> "no " + usePasskey + " button; finishing " + getScreen.isFinishing());
        ComposeScreen.click(useButton);
        await(() -> getScreen.isFinishing() ? Boolean.TRUE : null, () -> "not answered");
        assertEquals(Activity.RESULT_OK, shadowOf(getScreen).getResultCode());
        PublicKeyCredential credential = (PublicKeyCredential) PendingIntentHandler
                .retrieveGetCredentialResponse(shadowOf(getScreen).getResultIntent()).getCredential();
        JSONObject assertion = new JSONObject(credential.getAuthenticationResponseJson());
        assertArrayEquals(credentialId, unb64(assertion.getString("rawId")));
        JSONObject response = assertion.getJSONObject("response");
        byte[] clientData = unb64(response.getString("clientDataJSON"));
        assertEquals(b64("sign-in-challenge"),
                new JSONObject(new String(clientData, StandardCharsets.UTF_8)).getString("challenge"));
        byte[] authenticatorData = unb64(response.getString("authenticatorData"));
        byte[] signed = concat(authenticatorData, MessageDigest.getInstance("SHA-256").digest(clientData));
        java.security.Signature verifier = java.security.Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(publicKey);
        verifier.update(signed);
        assertTrue("the assertion is not signed by the created passkey", verifier.verify(unb64(response.getString("signature"))));
    }

    /** The bank app, installed, as Credential Manager names it to the provider. */
    static CallingAppInfo bankApp(Application app) throws PackageManager.NameNotFoundException {
        AutofillInOtherAppsTest.installOtherApp(app);
        Signature cert = app.getPackageManager().getPackageInfo("com.example.bank",
                PackageManager.GET_SIGNATURES).signatures[0];
        SigningInfo signing = new SigningInfo(2, List.of(cert), Collections.emptyList(), Collections.emptyList());
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[] {cert});
        return new CallingAppInfo("com.example.bank", signing);
    }

    /** The intent of the provider's create entry when the app offers Credential Manager a credential (the begin step). */
    static Intent beginCreate(KeeperCredentialProviderService service, BeginCreateCredentialRequest request) {
        AtomicReference<Object> began = new AtomicReference<>();
        service.onBeginCreateCredentialRequest(request,
                new CancellationSignal(), new OutcomeReceiver<BeginCreateCredentialResponse, CreateCredentialException>() {
                    @Override public void onResult(BeginCreateCredentialResponse response) { began.set(response); }
                    @Override public void onError(CreateCredentialException error) { began.set(error); }
                });
        assertTrue("answered " + began.get(), began.get() instanceof BeginCreateCredentialResponse);
        return shadowOf(((BeginCreateCredentialResponse) began.get()).getCreateEntries().get(0).getPendingIntent())
                .getSavedIntent();
    }

    /** The provider's answer when the app asks Credential Manager for this credential (the platform's begin step). */
    static BeginGetCredentialResponse beginGet(KeeperCredentialProviderService service, CallingAppInfo caller,
            BeginGetCredentialOption option) throws InterruptedException {
        AtomicReference<Object> answered = new AtomicReference<>();
        service.onBeginGetCredentialRequest(new BeginGetCredentialRequest(List.of(option), caller),
                new CancellationSignal(), new OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException>() {
                    @Override public void onResult(BeginGetCredentialResponse response) { answered.set(response); }
                    @Override public void onError(GetCredentialException error) { answered.set(error); }
                });
        Object response = await(answered::get);
        assertTrue("answered " + response, response instanceof BeginGetCredentialResponse);
        return (BeginGetCredentialResponse) response;
    }

    private static String b64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] unb64(String text) {
        return Base64.getUrlDecoder().decode(text.trim().replace('+', '-').replace('/', '_').replace("=", ""));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
