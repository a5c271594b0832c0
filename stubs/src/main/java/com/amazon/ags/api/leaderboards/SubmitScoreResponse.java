// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.RequestResponse;

public class SubmitScoreResponse extends RequestResponse {
	SubmitScoreResponse(boolean error) {
		super(error);
	}
}
