/*
 * Fingerprint back end built on the Samsung Pass SDK. initialize creates the SDK objects from the
 * base constructor and sets initialized only if none of them throw, and availability and
 * enrollment checks depend on that flag. Identification reports through identifyListener, which
 * maps SDK status codes onto the base-class success and failure handlers and starts identifying
 * again after anything but success. SDK exceptions are caught throughout and turn into false or no
 * action.
 */
package unnamed;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class SamsungPassAuthenticator extends BaseFingerprintAuthenticator
{
	private static String TAG35 = "bfz";

	private Spass spass;
	private SpassFingerprint spassFingerprint;
	private boolean initialized;

	public SamsungPassAuthenticator(Context aContext)
	{
		super(aContext);
	}

	/**
	 * Any of the caught exceptions leaves initialized false, so isAvailable and
	 * hasEnrolledFingerprints report false afterwards.
	 */
	@Override
	protected void initialize()
	{
		try
		{
			spassFingerprint = new SpassFingerprint(getContext());
			spass = new Spass();
			// initialized is set only after this call returns without throwing.
			spass.initialize(getContext());
			initialized = true;
		}
		catch (SsdkUnsupportedException e) { }
		catch (UnsupportedOperationException e) { }
		catch (SecurityException e){ }
	}

	@Override
	public boolean isAvailable()
	{
		if (!initialized)
		{
			return false;
		}

		if (spass == null)
		{
			return false;
		}

		try
		{
			if (!spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT))
			{
				return false;
			}
		}
		catch (UnsupportedOperationException e){ return false; }
		catch (SecurityException e){ return false; }
		catch (IllegalStateException e){ return false; }

		return true;
	}

	@Override
	public boolean hasEnrolledFingerprints()
	{
		if (!isAvailable())
		{
			return false;
		}

		if (spassFingerprint == null)
		{
			return false;
		}
		try
		{
			if (!spassFingerprint.hasRegisteredFinger())
			{
				return false;
			}
		}
		catch (UnsupportedOperationException e){ return false; }
		catch (SecurityException e){ return false; }
		catch (IllegalStateException e){ return false; }

		return true;
	}

    @Override
	protected void startAuthentication()
	{
		// Exceptions are swallowed, so a failed start reports nothing to the callback.
		try
		{
			spassFingerprint.startIdentify(identifyListener);
		}
		catch (UnsupportedOperationException e) {}
		catch (SecurityException e) {}
		catch (IllegalStateException e) {}

	}

	@Override
	protected void cancelAuthentication()
	{
		try
		{
			if (spassFingerprint != null)
			{
				spassFingerprint.cancelIdentify();
			}
		}
		catch (IllegalStateException e){ }
		catch (UnsupportedOperationException e){ }
		catch (SecurityException e){ }
	}

	/**
	 * Drops the listener and SDK objects; after this, isAvailable and hasEnrolledFingerprints
	 * report false, so restartAuthentication does nothing.
	 */
	@Override
	protected void clearResources()
	{
		identifyListener = null;
		spassFingerprint = null;
		spass = null;
	}

	SpassFingerprint.IdentifyListener identifyListener = new SpassFingerprint.IdentifyListener()
    {
        @Override
        public void onFinished(int status)
        {
			if (!isActive())
			{
				return;
			}

			// Status 0 or 100 counts as success unless account recovery is blocking, in which case
			// identification simply restarts.
			if ((status == 0 || status == 100)
					&& !AccountRecovery.isBlocked())
			{
				handleSuccess();
			}
			else
			{
				// Only statuses 16 and 12 count toward the attempt limit; every other status that
				// is not a success restarts identification without being reported.
				if (status == 16)
				{
					handleFailure();
				}
				else if (status == 12)
				{
					handleFailure();
				}

				restartAuthentication();
			}
        }

        @Override
        public void onReady() {}

        @Override
        public void onStarted() {}
    };
}
