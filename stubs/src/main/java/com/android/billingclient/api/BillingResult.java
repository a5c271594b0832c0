// Stand-in for Google Play Billing Library 4.0 (it can't be had here).
package com.android.billingclient.api;

public class BillingResult {
	final int mResponseCode;

	BillingResult(int responseCode) {
		mResponseCode = responseCode;
	}

	public int getResponseCode() {
		return mResponseCode;
	}
}
