// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
package com.amazon.device.iap.model;

public final class Product {
	final String mSku;
	final String mPrice;

	public Product(String sku, String price) {
		mSku = sku;
		mPrice = price;
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}
}
