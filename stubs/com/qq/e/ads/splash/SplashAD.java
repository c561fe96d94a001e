/*
 * Stand-in for the GDT ad SDK's splash ad, which can't be had here; an ad service is not rebuilt.
 * It serves no ad: fetchAndShowIn tells the listener so through onNoAD, and the app goes on as
 * its own code says.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
	private final SplashADListener listener;

	public SplashAD(Context context, String posId, SplashADListener listener) {
		this.listener = listener;
	}

	public void fetchAndShowIn(ViewGroup container) {
		listener.onNoAD(new AdError(5004, "no ad: the ad SDK is a stand-in"));
	}
}
