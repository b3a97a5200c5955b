/*
 * Stand-in for the ad service's request, which is not served here. It carries nothing: it only
 * lets the game build a request and hand it to AdView.loadAd.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
