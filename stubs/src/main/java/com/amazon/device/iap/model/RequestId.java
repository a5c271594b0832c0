// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
package com.amazon.device.iap.model;

public final class RequestId {
	static int sCount = 0;
	final int mId = ++sCount;

	public String toString() {
		return "" + mId;
	}
}
