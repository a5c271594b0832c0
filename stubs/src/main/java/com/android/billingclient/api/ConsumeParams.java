// Stand-in for Google Play Billing Library 4.0 (it can't be had here).
package com.android.billingclient.api;

public class ConsumeParams {
	String mPurchaseToken;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		ConsumeParams mParams = new ConsumeParams();

		public Builder setPurchaseToken(String purchaseToken) {
			mParams.mPurchaseToken = purchaseToken;
			return this;
		}

		public ConsumeParams build() {
			return mParams;
		}
	}
}
