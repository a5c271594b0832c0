// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
package com.amazon.device.iap.model;

public final class PurchaseResponse {
	public enum RequestStatus {
		SUCCESSFUL,
		FAILED,
		INVALID_SKU,
		ALREADY_PURCHASED
	}

	final RequestStatus mStatus;
	final Receipt mReceipt;

	public PurchaseResponse(RequestStatus status, Receipt receipt) {
		mStatus = status;
		mReceipt = receipt;
	}

	public RequestStatus getRequestStatus() {
		return mStatus;
	}

	public Receipt getReceipt() {
		return mReceipt;
	}
}
