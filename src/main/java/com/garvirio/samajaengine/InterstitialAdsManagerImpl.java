/*
 * Implements InterstitialAdsManager with empty bodies. The constructor keeps no context, and every
 * call returns at once without effect.
 */
package com.garvirio.samajaengine;

import android.content.Context;

class InterstitialAdsManagerImpl implements InterstitialAdsManager {

    public InterstitialAdsManagerImpl(Context context) {
    }


    @Override
    public void loadInterstitialAd(final String adUnitId) {
    }

    @Override
    public void restartTimer() {
    }

    @Override
    public void stopTimer() {
    }

    @Override
    public void displayInterstitial() {
    }
}
