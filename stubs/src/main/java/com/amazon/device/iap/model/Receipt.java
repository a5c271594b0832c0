// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
package com.amazon.device.iap.model;

public final class Receipt {
	final String mSku;
	final String mReceiptId;

	public Receipt(String sku, String receiptId) {
		mSku = sku;
		mReceiptId = receiptId;
	}

	public String getSku() {
		return mSku;
	}

	public String getReceiptId() {
		return mReceiptId;
	}
}
