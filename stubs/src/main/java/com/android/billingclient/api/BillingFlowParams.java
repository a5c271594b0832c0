// Stand-in for Google Play Billing Library 4.0 (it can't be had here).
package com.android.billingclient.api;

public class BillingFlowParams {
	SkuDetails mSkuDetails;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		BillingFlowParams mParams = new BillingFlowParams();

		public Builder setSkuDetails(SkuDetails skuDetails) {
			mParams.mSkuDetails = skuDetails;
			return this;
		}

		public BillingFlowParams build() {
			return mParams;
		}
	}
}
