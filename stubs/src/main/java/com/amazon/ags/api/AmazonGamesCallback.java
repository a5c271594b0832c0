// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api;

public interface AmazonGamesCallback {
	void onServiceReady(AmazonGamesClient amazonGamesClient);
	void onServiceNotReady(AmazonGamesStatus reason);
}
