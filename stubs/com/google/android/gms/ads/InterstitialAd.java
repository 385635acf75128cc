/*
 * Stand-in for the ad SDK's interstitial ad, which no package registry here serves. It fetches and
 * shows nothing; it only logs what the app asks of it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = InterstitialAd.class.getSimpleName();

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "No ad is loaded: the ad SDK is a stand-in");
    }

    public void show() {
        Log.i(TAG, "No ad is shown: the ad SDK is a stand-in");
    }
}
