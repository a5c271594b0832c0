// Stand-in for Google Play Billing Library 4.0 (it can't be had here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
