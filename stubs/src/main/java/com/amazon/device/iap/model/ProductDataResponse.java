// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
package com.amazon.device.iap.model;

import java.util.Map;

public final class ProductDataResponse {
	public enum RequestStatus {
		SUCCESSFUL,
		FAILED
	}

	final RequestStatus mStatus;
	final Map<String, Product> mProducts;

	public ProductDataResponse(RequestStatus status, Map<String, Product> products) {
		mStatus = status;
		mProducts = products;
	}

	public RequestStatus getRequestStatus() {
		return mStatus;
	}

	public Map<String, Product> getProductData() {
		return mProducts;
	}
}
