// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api;

public class RequestResponse {
	final boolean mError;

	public RequestResponse(boolean error) {
		mError = error;
	}

	public boolean isError() {
		return mError;
	}
}
