/*
 * Contract for loading, timing and showing interstitial ads, implemented by
 * InterstitialAdsManagerImpl.
 */
package com.garvirio.samajaengine;

public interface InterstitialAdsManager {

    void loadInterstitialAd(String adUnitId);

    void restartTimer();

    void stopTimer();

    void displayInterstitial();
}
