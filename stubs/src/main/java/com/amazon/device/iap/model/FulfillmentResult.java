// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
package com.amazon.device.iap.model;

public enum FulfillmentResult {
	FULFILLED,
	UNAVAILABLE
}
