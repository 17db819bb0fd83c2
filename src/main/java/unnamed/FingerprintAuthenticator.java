/*
 * Drives the Android FingerprintManager on API 23 and later, tying each scan to a key-store
 * cipher. startAuthentication builds an AES decrypting cipher over the stored ciphertext, wraps it
 * in a CryptoObject and passes it to authenticate with a fresh CancellationSignal. On success the
 * cipher's output is taken as the master password and kept in memory. When no sealed copy can be
 * opened, the code reseals from the in-memory password first if the account matches. Results go
 * through the base-class handlers, so attempt counting and the stopped check are shared with the
 * other back ends.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import javax.crypto.SecretKey;

@TargetApi(23)
public class FingerprintAuthenticator extends BaseFingerprintAuthenticator
{
	private static String TAG34 = "bfx";

	private FingerprintManager fingerprintManager;
	private CancellationSignal cancellationSignal;
	private AesCipher cipher;
	/**
	 * Every branch cancels the sensor when the authenticator is no longer active; the error and
	 * failed paths still call handleFailure, which returns early in that case.
	 */
	private FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback()
	{
		@Override
		public void onAuthenticationError(int errorCode, CharSequence errString)
		{
			if (!isActive())
			{
				cancelSignalIfActive();
			}

			// Code 0 and these listed errors count as failed attempts; any other code, such as
			// FINGERPRINT_ERROR_LOCKOUT, only shows the toast and reaches no callback.
			if (errorCode == 0
					|| errorCode == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT
					|| errorCode == FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS
					|| errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
					|| errorCode == FingerprintManager.FINGERPRINT_ERROR_NO_SPACE)
			{
				handleFailure();
			}

			// Cancellation is kept silent, since stop itself triggers it through the signal.
			if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED)
			{
				Toast.makeText(getContext(), errString, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onAuthenticationFailed()
		{
			if (!isActive())
			{
				cancelSignalIfActive();
			}

			handleFailure();
		}

		@Override
		public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
		{
			if (!isActive())
			{
				cancelSignalIfActive();
				return;
			}

			// While account recovery blocks unlocking, a good scan is not reported; scanning
			// restarts instead.
			if (AccountRecovery.isBlocked())
			{
				restartAuthentication();
				return;
			}

			// If the cipher output cannot be used but the matching account's password is already
			// in memory, the password is resealed and the unlock still succeeds.
			if (!storeDecryptedPassword())
			{
				if (!isPasswordStored())
				{
					BaseFingerprintAuthenticator.clearSavedPassword();
					handleError();
					return;
				}
				else
				{
					BaseFingerprintAuthenticator.canUseSavedPassword();
				}
			}

			handleSuccess();
		}

		// Rejects a missing cipher or empty output and, when a password for this account is
		// already in memory, any output that differs from it; only memory is written.
		private boolean storeDecryptedPassword()
		{
			if (cipher == null)
			{
				return false;
			}

			String newPw = cipher.getOutputString();
			if (TextUtils.isEmpty(newPw))
			{
				return false;
			}

			if (isPasswordStored() && !newPw.equals(EncryptionManager.instance.getPasswordString()))
			{
				return false;
			}

			EncryptionManager.instance.storePassword(newPw, EncryptionManager.SaveMode.ToMemory);
			return true;
		}
	};

	/**
	 * Returns null below API 23, so callers must check for null.
	 */
	public static FingerprintAuthenticator createIfSupported(Context aContext)
	{
		if (!AppHelper.isMarshmallowOrLater())
		{
			return null;
		}

		return new FingerprintAuthenticator(aContext);
	}

	private FingerprintAuthenticator(Context aContext)
	{
		super(aContext);
	}

	@Override
	protected void initialize()
	{
		// Runs from the base constructor; fingerprintManager has no field initializer, so this
		// value survives construction.
		fingerprintManager = getContext().getSystemService(FingerprintManager.class);
	}

	@Override
	public boolean isAvailable()
	{
		if (fingerprintManager == null)
		{
			return false;
		}

		if (!hasFingerprintPermission())
		{
			return false;
		}

		if (!fingerprintManager.isHardwareDetected())
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean hasEnrolledFingerprints()
	{
		// An IllegalStateException from the manager is treated as no enrolled fingerprints.
		if (!isAvailable())
		{
			return false;
		}
		try
		{
			if (!fingerprintManager.hasEnrolledFingerprints())
			{
				return false;
			}
		}
		catch (IllegalStateException e)
		{
			return false;
		}

		return true;
	}

	@Override
	protected void startAuthentication()
	{
		if (fingerprintManager == null)
		{
			handleError();
			return;
		}

		// A new signal is made for each attempt because a cancelled one cannot be reused.
		cancellationSignal = new CancellationSignal();

		FingerprintManager.CryptoObject crypto = null;
		cipher = loadDecryptorForUnlock();
		if (cipher == null)
		{
			handleError();
			return;
		}
		else if (cipher.getCipher() != null)
		{
			crypto = new FingerprintManager.CryptoObject(cipher.getCipher());
		}

		// Flags are 0, and a null handler delivers callbacks on the main looper.
		fingerprintManager.authenticate(crypto, cancellationSignal, 0, authCallback, null);
	}

	/**
	 * Reseals the in-memory password through canUseSavedPassword and then opens the new
	 * ciphertext; returns null when the account does not match or any step fails.
	 */
	private AesCipher loadDecryptorFromSavedPassword()
	{
		if (!isPasswordStored())
		{
			return null;
		}

		if (!BaseFingerprintAuthenticator.canUseSavedPassword())
		{
			return null;
		}

		byte[] encryptedPwBytes = DatabaseManager.getBytes("encrypted_password");
		SecretKey key = KeyStoreHelper.loadKey(KeyStoreHelper.getKeyAlias());
		AesCipher decipher = new AesCipher(key, AesCipher.CipherMode.DECRYPT, encryptedPwBytes);
		if (!decipher.initCipher())
		{
			return null;
		}

		return decipher;
	}

	/**
	 * Prefers the existing ciphertext and key; if either is missing or the cipher will not
	 * initialise, it falls back to resealing.
	 */
	private AesCipher loadDecryptorForUnlock()
	{
		if (BaseFingerprintAuthenticator.hasEncryptedPassword() && KeyStoreHelper.hasKey(KeyStoreHelper.getKeyAlias()))
		{
			byte[] encryptedPwBytes = DatabaseManager.getBytes("encrypted_password");
			SecretKey key = KeyStoreHelper.loadKey(KeyStoreHelper.getKeyAlias());
			AesCipher decipher = new AesCipher(key, AesCipher.CipherMode.DECRYPT, encryptedPwBytes);
			if (!decipher.initCipher())
			{
				return loadDecryptorFromSavedPassword();
			}

			return decipher;
		}

		return loadDecryptorFromSavedPassword();
	}

	@Override
	protected void cancelAuthentication()
	{
		cancelSignalIfActive();
	}

	private void cancelSignalIfActive()
	{
		if (cancellationSignal != null && !cancellationSignal.isCanceled())
		{
			cancellationSignal.cancel();
		}
	}

	@Override
	protected void clearResources()
	{
		// After this, isAvailable reports false and startAuthentication reports an error, so an
		// instance cannot be restarted once it has been stopped.
		fingerprintManager = null;
		cancellationSignal = null;
	}

	private boolean hasFingerprintPermission()
	{
		return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
	}
}
