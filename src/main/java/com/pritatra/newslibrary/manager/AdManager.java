/*
 * Decides whether an interstitial ad may open at two points, the source fragment and the web view,
 * by keeping one long counter per point in a private SharedPreferences file. A show check reads a
 * counter and tests it against an interval parsed from a string resource. A separate increment
 * call raises that counter, so callers pair the two to space the ads out.
 */
package com.pritatra.newslibrary.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatra.newslibrary.R;
import com.google.android.gms.ads.AdRequest;

public class AdManager {
    private static final String TAG = AdManager.class.getSimpleName();

    private static final String AD_KEY = "AD_KEY";
    private static final String SOURCE_FRAGMENT_AD_OPEN = "SOURCE_FRAGMENT_AD_OPEN";
    private static final String WEB_VIEW_AD_OPEN = "WEB_VIEW_AD_OPEN";

    final Context mContext;
    final SharedPreferences mSharedPreferences;

    public AdManager(Context context) {
        this.mContext = context;
        mSharedPreferences = context.getSharedPreferences(AD_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Builds the ad request with four fixed device IDs registered as test devices.
     */
    public AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("ED1CF8CC176BC032AE891A36E33D5861")
                .addTestDevice("1F2768CBABD4DFA38E40F2C8C7E6C404")
                .addTestDevice("F9324758602CF937DFB477AA6CF7761C")
                .addTestDevice("59FCB3E98707F4A4B2687BD92D15C398")
                .build();
    }

    public boolean showAdWhenSourceFragment() {
        // parseInt throws NumberFormatException if the resource text is not an integer.
        int adInterval = Integer.parseInt(mContext.getString(R.string.admob_interstitial_source_interval));
        return showAd(SOURCE_FRAGMENT_AD_OPEN, adInterval);
    }

    public void incrementAdCountWhenSourceFragment() {
        incrementCount(SOURCE_FRAGMENT_AD_OPEN);
    }

    public boolean showAdWhenWebViewActivity() {
        int adInterval = Integer.parseInt(mContext.getString(R.string.admob_interstitial_web_view_interval));
        return showAd(WEB_VIEW_AD_OPEN, adInterval);
    }

    public void incrementAdCountWhenWebViewActivity() {
        incrementCount(WEB_VIEW_AD_OPEN);
    }

    /**
     * An unset counter reads as 1, so the result before any increment matches the result after the
     * first one. With interval 3, counts 1 and 2 give false and 3 gives true. Interval 1 always
     * shows, and interval 0 throws ArithmeticException.
     */
    private boolean showAd(String storageKey, int interval) {
        long currentCount = mSharedPreferences.getLong(storageKey, 1);

        return currentCount % interval == 0;
    }

    /**
     * Starts from 0 when the counter is unset, so the first call stores 1; apply() writes the
     * value asynchronously.
     */
    private void incrementCount(String storageKey) {
        long count = mSharedPreferences.getLong(storageKey, 0) + 1;
        mSharedPreferences.edit().putLong(storageKey, count).apply();
    }
}
