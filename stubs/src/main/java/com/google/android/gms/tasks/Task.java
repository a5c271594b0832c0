// Stand-in for the Play services Tasks API, served only as an AAR tied to other AARs.
// An outcome known at once, answered on the calling thread.
package com.google.android.gms.tasks;

public class Task<TResult> {
	final boolean mSuccessful;
	final TResult mResult;

	public Task(boolean successful, TResult result) {
		mSuccessful = successful;
		mResult = result;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}

	public boolean isSuccessful() {
		return mSuccessful;
	}

	public TResult getResult() {
		return mResult;
	}
}
