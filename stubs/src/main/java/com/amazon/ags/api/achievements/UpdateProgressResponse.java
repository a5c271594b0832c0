// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.RequestResponse;

public class UpdateProgressResponse extends RequestResponse {
	UpdateProgressResponse(boolean error) {
		super(error);
	}
}
