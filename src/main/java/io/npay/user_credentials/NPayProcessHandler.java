/*
 * Base type for the flow that credential handling resumes, with abstract callbacks for payment
 * outcome, subscription status and parameters, plus an optional no-op CreateSubscription hook.
 */
package io.npay.user_credentials;

import android.content.Context;

public abstract class NPayProcessHandler {
	public abstract void paymentAction(boolean payment_action);
	public abstract void getSubscriptionStatus();
	public void CreateSubscription(String catalog_name, String prod_id, String cost_str, Context app_context, Context pay_context, Context parameter_context) {}
	public abstract void getParameters();
}
