// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api;

public interface AGResponseCallback<T extends RequestResponse> {
	void onComplete(T result);
}
