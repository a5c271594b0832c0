// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
package com.amazon.device.iap.model;

import java.util.List;

/**
 * Unlike Amazon's response, this one carries no request id or user data.
 */
public final class PurchaseUpdatesResponse {
	public enum RequestStatus {
		SUCCESSFUL,
		FAILED
	}

	final RequestStatus mStatus;
	final List<Receipt> mReceipts;
	final boolean mHasMore;

	public PurchaseUpdatesResponse(RequestStatus status, List<Receipt> receipts, boolean hasMore) {
		mStatus = status;
		mReceipts = receipts;
		mHasMore = hasMore;
	}

	public RequestStatus getRequestStatus() {
		return mStatus;
	}

	public List<Receipt> getReceipts() {
		return mReceipts;
	}

	public boolean hasMore() {
		return mHasMore;
	}
}
