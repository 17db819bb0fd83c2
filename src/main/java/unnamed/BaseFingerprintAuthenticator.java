/*
 * Picks a fingerprint back end and keeps the master password sealed so that back end can release
 * it. create tries the platform authenticator, then the Samsung Pass one, and otherwise returns
 * this base class, whose hooks do nothing or report false, so callers never get null. The static
 * routines encrypt the in-memory master password under a fresh AES key, store the ciphertext in
 * the database and the key in the key store, and clear the database copy when a later step fails.
 * Subclasses report sensor results through the handle methods, which reach the callback only
 * between startListening and stop.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.KeeperApp;

import javax.crypto.SecretKey;

public class BaseFingerprintAuthenticator
{
	private static String TAG = "bfy";

	private FingerprintCallback listener;

	private AttemptCounter attemptCounter;
	private Context context;
	private boolean stopped;

	/**
	 * initialize runs inside this constructor, before any subclass field initializers, so state a
	 * subclass sets there must live in fields that have no initializer of their own.
	 */
	protected BaseFingerprintAuthenticator(Context aContext)
	{
		context = aContext;

		initialize();
	}

	public static BaseFingerprintAuthenticator create(Context aContext)
	{
		// createIfSupported returns null below API 23, so the null check comes before isAvailable.
		FingerprintAuthenticator fingerprintAuthenticator = FingerprintAuthenticator.createIfSupported(aContext);
		if (fingerprintAuthenticator != null && fingerprintAuthenticator.isAvailable())
		{
			return fingerprintAuthenticator;
		}

		SamsungPassAuthenticator samsungPassAuthenticator = new SamsungPassAuthenticator(aContext);
		if (samsungPassAuthenticator.isAvailable())
		{
			return samsungPassAuthenticator;
		}

		return new BaseFingerprintAuthenticator(aContext);
	}

	/**
	 * Writes null under the key that hasEncryptedPassword reads, so it then reports false; the
	 * key-store entry stays as it is.
	 */
	public static void clearSavedPassword()
	{
		DatabaseManager.putPlainString("encrypted_password", null);
	}

	/**
	 * Passes true, so it reseals even when a ciphertext and key already exist; a true result means
	 * both were just rewritten.
	 */
	public static boolean canUseSavedPassword()
	{
		return savePassword(true);
	}

	/**
	 * Returns false without writing anything when no master password is in memory, the platform
	 * sensor is missing or disabled, or, with aCanOverride false, a sealed copy already exists.
	 */
	public static boolean savePassword(boolean aCanOverride)
	{
		String masterPassword = EncryptionManager.instance.getPasswordString();
		if (TextUtils.isEmpty(masterPassword))
		{
			return false;
		}

		String alias = KeyStoreHelper.getKeyAlias();
		// checkEnabled(false) matters: on the first run checkEnabled(true) calls
		// updateEnabled(true, true), which calls canUseSavedPassword and lands back here before
		// the first-time flag is cleared, so true would recurse without end.
		FingerprintAuthenticator authenticator = FingerprintAuthenticator.createIfSupported(KeeperApp.getAppContext());
		if (authenticator == null || !authenticator.checkEnabled(false))
		{
			return false;
		}

		if (hasEncryptedPassword() && KeyStoreHelper.hasKey(alias) && !aCanOverride)
		{
			return false;
		}

		SecretKey secretKey = EncryptionUtil.generateAesKey();
		if (secretKey == null)
		{
			return false;
		}

		AesCipher encipher = new AesCipher(secretKey, AesCipher.CipherMode.ENCRYPT, EncryptionManager.instance.getPasswordString());
		if(!encipher.initCipher()) {
			return false;
		}

		byte[] encyptedPasswordBytes = encipher.getOutputBytes();
		if(encyptedPasswordBytes == null || encyptedPasswordBytes.length <= 0) {
			return false;
		}

		// The database write comes before the key-store write, so a key-store failure only has to
		// undo the database entry.
		if(!DatabaseManager.storePasswordKey(encyptedPasswordBytes))
		{
			return false;
		}

		if(!KeyStoreHelper.storeKey(alias, secretKey, true)) {
			clearSavedPassword();
			return false;
		}

		// Reads both stores back so that a write which reported success but left nothing behind
		// still counts as a failure.
		if(!hasEncryptedPassword() || !KeyStoreHelper.hasKey(alias))
		{
			clearSavedPassword();
			return false;
		}

		return true;
	}

	public static boolean hasEncryptedPassword()
	{
		byte[] encryptedPwBytes = DatabaseManager.getBytes("encrypted_password");
		// A null value and a zero-length array both count as no saved password.
		if (encryptedPwBytes == null || encryptedPwBytes.length <= 0)
		{
			return false;
		}

		return true;
	}

	protected boolean isActive()
	{
		return listener != null && !stopped;
	}

	protected void handleFailure()
	{
		if (!isActive())
		{
			return;
		}

        // The counter counts past the limit before it trips: with aMaxAttempts 3, failures one to
        // three call onFailure and the fourth calls onError (count 4 > 3).
        attemptCounter.recordFailure();
		if(attemptCounter.isLimitReached())
		{
			listener.onError();
		}
		else
		{
			listener.onFailure();
		}
	}

	protected void handleSuccess()
	{
		if (!isActive())
		{
			return;
		}

		listener.onSuccess();
	}

	protected void handleError()
	{
		if (!isActive())
		{
			return;
		}

		listener.onError();
	}

	/**
	 * stopped is reset first so the object can be reused after stop, but stop also cleared the
	 * callback, so setCallback must run again before results reach anyone.
	 */
	public void startListening(int aMaxAttempts)
	{
		stopped = false;
		if (!hasEnrolledFingerprints())
		{
			return;
		}

		attemptCounter = new AttemptCounter(aMaxAttempts);
		restartAuthentication();
	}

	/**
	 * Subclasses call this after a result that is not final; it does nothing once stop has run or
	 * when no fingerprints are enrolled.
	 */
	protected void restartAuthentication()
	{
		if (!stopped && hasEnrolledFingerprints())
		{
			startAuthentication();
		}
	}

	public boolean isEnabled()
	{
		return checkEnabled(true);
	}

	/**
	 * The first call made while fingerprints are enrolled turns the feature on and clears the
	 * first-time flag; after that the stored setting is returned, defaulting to true.
	 */
	public boolean checkEnabled(boolean aSavePassword)
	{
		if (hasEnrolledFingerprints())
		{
			if (DatabaseManager.getBoolean("fingerprintFirstTime", true))
			{
				updateEnabled(true, aSavePassword);
				DatabaseManager.putBoolean("fingerprintFirstTime", false);
			}

			return DatabaseManager.getBoolean("isFingerprintEnabled", true);
		}

		return false;
	}

	public void setEnabled(boolean aEnabled)
	{
		updateEnabled(aEnabled, true);
	}

	/**
	 * Without enrolled fingerprints the feature is forced off and the sealed password cleared,
	 * whatever aEnabled says; enabling without aRestore also clears it.
	 */
	public void updateEnabled(boolean aEnabled, boolean aRestore)
	{
		if (hasEnrolledFingerprints())
		{
			DatabaseManager.putBoolean("isFingerprintEnabled", aEnabled);
			if(aEnabled && aRestore) {
				canUseSavedPassword();
			}
			else
			{
				clearSavedPassword();
			}
		}
		else
		{
			DatabaseManager.putBoolean("isFingerprintEnabled", false);
			clearSavedPassword();
		}
	}

	public void setCallback(FingerprintCallback aCallback)
	{
		this.listener = aCallback;
	}

	public boolean isUsableForUnlock()
	{
		// verifyEncryption runs first; isPasswordStored is checked only when it fails.
		return isEnabled() && (verifyEncryption() || isPasswordStored());
	}

	public boolean isFingerprintAllowed()
	{
		return !RestrictionSettings.getBoolean(RestrictionKey.restrictFingerprint);
	}

	protected boolean isPasswordStored()
	{
		return isDefaultAccountType() && !TextUtils.isEmpty(EncryptionManager.instance.getPasswordString());
	}

	/**
	 * Only the account that matches the last-used account may rely on the in-memory password.
	 */
	protected boolean isDefaultAccountType()
	{
		return SessionManager.INSTANCE.getAccount().equals(SessionManager.INSTANCE.getLastAccount());
	}

	/**
	 * Only the platform authenticator passes. It needs a key and ciphertext, resealing from memory
	 * when either is missing. It then checks that the key still initialises a cipher, and on
	 * failure clears, reseals and checks once more.
	 */
	private boolean verifyEncryption()
	{
		if (!(this instanceof FingerprintAuthenticator))
		{
			return false;
		}

		String alias = KeyStoreHelper.getKeyAlias();
		boolean hasKey = KeyStoreHelper.hasKey(alias);
		boolean isEncrypted = hasEncryptedPassword();

		if (!(hasKey && isEncrypted) && (!isPasswordStored() || !canUseSavedPassword()))
		{
			return false;
		}
		else
		{
			SecretKey key = KeyStoreHelper.loadKey(alias);
			AesCipher cipher = new AesCipher(key, AesCipher.CipherMode.ENCRYPT, new byte[] {});
			if (cipher == null || !cipher.initCipher())
			{
				clearSavedPassword();
				if (!isPasswordStored())
					return false;
				if (!canUseSavedPassword())
					return false;
				else
				{
					SecretKey key2 = KeyStoreHelper.loadKey(alias);
					AesCipher cipher2 = new AesCipher(key2, AesCipher.CipherMode.ENCRYPT, new byte[] {});
					if (!cipher2.initCipher())
					{
						clearSavedPassword();
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * maxAttempts -1 disables the limit; count is never reset, so each startListening builds a new
	 * counter.
	 */
	class AttemptCounter {
		int count;
		int maxAttempts = -1;

		public AttemptCounter(int maxAttempts) {
			this.maxAttempts = maxAttempts;
		}

		private boolean isLimitReached() {
			return maxAttempts != -1 && count > maxAttempts;
		}

		public boolean recordFailure() {
			count++;
			return isLimitReached();
		}
	}

	public interface FingerprintCallback
	{
		void onSuccess();
		void onFailure();
		void onError();
	}

	/**
	 * stopped is set and the callback dropped before cancelling, so any result that arrives during
	 * cancellation fails isActive and is ignored.
	 */
	public void stop() {
		stopped = true;
		setCallback(null);
		cancelAuthentication();
		clearResources();
	}

	public Context getContext()
	{
		return context;
	}

	/**
	 * Default hooks: the base object is never available and never starts a sensor.
	 */
	protected void initialize() {}

	public boolean isAvailable()
	{
		return false;
	}

	public boolean hasEnrolledFingerprints()
	{
		return false;
	}

	protected void startAuthentication() {}
	protected void cancelAuthentication() {}
	protected void clearResources() {}
}
