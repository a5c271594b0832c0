// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api;

public enum AmazonGamesStatus {
	CANNOT_AUTHORIZE,
	CANNOT_INITIALIZE
}
