// Stand-in for Google Play Billing Library 4.0 (it can't be had here).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
	List<String> mSkus;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		SkuDetailsParams mParams = new SkuDetailsParams();

		public Builder setSkusList(List<String> skus) {
			mParams.mSkus = skus;
			return this;
		}

		public Builder setType(String type) {
			return this;
		}

		public SkuDetailsParams build() {
			return mParams;
		}
	}
}
