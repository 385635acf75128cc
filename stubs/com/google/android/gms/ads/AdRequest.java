/*
 * Stand-in for the ad SDK's AdRequest, which no package registry here serves. It only keeps the
 * test devices that AdManager names; no ad is requested from anywhere.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {
    private final Set<String> mTestDevices;

    private AdRequest(Set<String> testDevices) {
        mTestDevices = Collections.unmodifiableSet(testDevices);
    }

    public static final class Builder {
        private final Set<String> mTestDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashSet<>(mTestDevices));
        }
    }
}
