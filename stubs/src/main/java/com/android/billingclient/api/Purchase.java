// Stand-in for Google Play Billing Library 4.0 (it can't be had here).
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
	final ArrayList<String> mSkus = new ArrayList<String>();
	final String mPurchaseToken;

	Purchase(String sku, String purchaseToken) {
		mSkus.add(sku);
		mPurchaseToken = purchaseToken;
	}

	public ArrayList<String> getSkus() {
		return mSkus;
	}

	public String getPurchaseToken() {
		return mPurchaseToken;
	}
}
