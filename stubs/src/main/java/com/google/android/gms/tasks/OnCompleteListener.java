// Stand-in for the Play services Tasks API, served only as an AAR tied to other AARs.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
