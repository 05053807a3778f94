// Stand-in for the AdMob interstitial ad component: it shows no ad and uses no network; each ad
// request goes to Android's log instead.
package com.google.appinventor.components.runtime;

import android.util.Log;

public class ThunkableAdMobInterstitial implements Component {
	private String adUnitId;
	private boolean testMode;

	public ThunkableAdMobInterstitial(Form form) {
	}

	public void AdUnitID(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void TestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void LoadAd() {
		Log.i("ThunkableAdMobInterstitial", "LoadAd unit " + adUnitId + " test mode " + testMode);
	}
}
