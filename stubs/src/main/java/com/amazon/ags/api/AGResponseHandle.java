// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api;

public class AGResponseHandle<T extends RequestResponse> {
	final T mResponse;

	public AGResponseHandle(T response) {
		mResponse = response;
	}

	public void setCallback(AGResponseCallback<T> callback) {
		callback.onComplete(mResponse);
	}
}
